package com.lanravex.android.droidpl2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lanravex.android.droidpl2.service.ILockAndClientWatch;

/**
 * Keeps the bound watch service in the screen's watchService field and registers the screen's
 * callback with it.
 */
class WatchServiceConnection implements ServiceConnection {

	private final MainActivity mainActivity;
	private final NotificationMessageActivity notificationActivity;

	WatchServiceConnection(MainActivity activity) {
		this.mainActivity = activity;
		this.notificationActivity = null;
	}

	WatchServiceConnection(NotificationMessageActivity activity) {
		this.mainActivity = null;
		this.notificationActivity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		ILockAndClientWatch service = ILockAndClientWatch.Stub.asInterface(binder);
		try {
			if (mainActivity != null) {
				mainActivity.watchService = service;
				service.registerCallback(mainActivity.watchCallback);
			} else {
				notificationActivity.watchService = service;
				service.registerCallback(notificationActivity.watchCallback);
			}
		} catch (RemoteException e) {
			Log.e(MainActivity.TAG, null, e);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (mainActivity != null) {
			mainActivity.watchService = null;
		} else {
			notificationActivity.watchService = null;
		}
	}
}
