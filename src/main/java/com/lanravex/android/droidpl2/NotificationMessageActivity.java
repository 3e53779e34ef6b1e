/*
 * Binds to LockAndClientWatchService, then acts on the "notifi:intent:type" extra. For 80, 84 and
 * 85 it shows a yes/no cancel confirmation; for 81 to 83 it shows a failure toast and finishes;
 * for any other value, including -1 when the extra is absent, it simply finishes. Yes passes the
 * same type to onCancelFileTask and then finishes; No or Back only finishes. onDestroy closes the
 * dialog, unregisters the callback from the service if one is held, and unbinds.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.ILockAndClientWatchCallback;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;

/**
 * 인텐트로 전달된 알림 종류에 따라 취소 확인 다이얼로그를 표시하거나 종료한다.
 */
public class NotificationMessageActivity extends Activity {
	static final String TAG = NotificationMessageActivity.class.getSimpleName();
	
	Handler handler = new NotificationHandler(this);
	
	final void processMessage(Message msg) {
		int what = msg.what;
	}
	
	private DialogInterface.OnClickListener confirmListener = new ConfirmClickListener(this);
	
	int notifyType;
	AlertDialog cancelDialog;
	
	/**
	 * Stays null until the service connection provides it; every call through it is guarded by a
	 * null check.
	 */
	ILockAndClientWatch watchService = null;
	ILockAndClientWatchCallback watchCallback = new WatchCallback(this);
	
	private ServiceConnection serviceConnection = new WatchServiceConnection(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        setContentView(LayoutIds.transparent);
        
        // With BIND_AUTO_CREATE the service is created if it is not already running.
        bindService(
        		new Intent(this, LockAndClientWatchService.class), 
        		serviceConnection, 
        		Context.BIND_AUTO_CREATE);
        
        // The value read here is also what ConfirmClickListener passes to the service later.
        notifyType = getIntent().getIntExtra(
        		"notifi:intent:type", -1);
        
        AlertDialog.Builder dialog;
        String           body;
        
        dialog = new AlertDialog.Builder(this);
        body = getString(StringResourceIds.notificationmessageactivity_cancel_confirm);
        
        dialog.setMessage(body);
        
        dialog.setPositiveButton(StringResourceIds.yes, confirmListener);
        dialog.setNegativeButton(StringResourceIds.no, new NegativeButtonListener(this));
        // Back cancels the dialog, and that is handled the same way as No.
        dialog.setOnCancelListener(new NegativeButtonListener(this));
        
        switch (notifyType) {
        case 80:
        	if (cancelDialog != null) {
        		cancelDialog.dismiss();
        		cancelDialog = null;
        	}
        	cancelDialog = dialog.create();
            if (isFinishing() == false) {
            	cancelDialog.show();
            }
        	break;
        case 81:
        case 82:
			Toast.makeText(this, 
					StringResourceIds.notificationmessageactivity_is_rd_running_failed, 
					Toast.LENGTH_SHORT).show();
        	finish();
        	break;
        case 83:
			Toast.makeText(this, 
					StringResourceIds.notificationmessageactivity_is_rd_running_failed, 
					Toast.LENGTH_SHORT).show();
        	finish();
        	break;
        case 84:
        case 85:
        	if (cancelDialog != null) {
        		cancelDialog.dismiss();
        		cancelDialog = null;
        	}
        	cancelDialog = dialog.create();
            if (isFinishing() == false) {
            	cancelDialog.show();
            }
        	break;
        default:
        	finish();
        	break;
        }
        
    }
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		
		if (cancelDialog != null) {
			cancelDialog.dismiss();
			cancelDialog = null;
		}
		
		if (serviceConnection != null) {
			if (watchService != null) {
				try {
					// The callback is unregistered while the binding still exists, before
					// unbindService below.
					watchService.unregisterCallback(watchCallback);
				} catch (RemoteException e) {
					Log.e(TAG, null, e);
				}
			}
			
			// unbindService throws when the connection is not bound. Catching it lets
			// super.onDestroy still run.
			try {
				unbindService(serviceConnection);
			} catch (Exception e) {
				Log.e(TAG, null, e);
			}
			
			watchService = null;
		}
		
		super.onDestroy();
	}

	/**
	 * Holds a strong reference to the activity and forwards every message to processMessage.
	 */
	static class NotificationHandler extends Handler {
		final NotificationMessageActivity activity;

		NotificationHandler(NotificationMessageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.processMessage(msg);
		}
	}

	/** Yes: the service cancels the job of this notification, and the screen closes. */
	static class ConfirmClickListener implements DialogInterface.OnClickListener {
		final NotificationMessageActivity activity;

		ConfirmClickListener(NotificationMessageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// If the service is not yet connected, nothing is cancelled, but the screen still
			// closes.
			if (activity.watchService != null) {
				try {
					activity.watchService.onCancelFileTask(activity.notifyType);
				} catch (RemoteException e) {
					Log.e(TAG, null, e);
				}
			}
			activity.finish();
		}
	}

	/** No, or Back on the dialog: the job goes on and the screen closes. */
	static class NegativeButtonListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
		final NotificationMessageActivity activity;

		NegativeButtonListener(NotificationMessageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			activity.finish();
		}
	}
}
