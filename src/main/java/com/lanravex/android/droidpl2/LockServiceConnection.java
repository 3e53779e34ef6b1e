package com.lanravex.android.droidpl2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lanravex.android.droidpl2.service.ILockAndClientWatch;

/**
 * Keeps the numeric check screen's lockService and registers its callback once bound.
 */
class LockServiceConnection implements ServiceConnection {

	final ApplicationLockNumbericCheckActivity activity;

	LockServiceConnection(ApplicationLockNumbericCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.lockService = ILockAndClientWatch.Stub.asInterface(service);
		try {
			activity.lockService.registerCallback(activity.lockCallback);
		} catch (RemoteException e) {
			Log.e(ApplicationLockNumbericCheckActivity.TAG, null, e);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.lockService = null;
	}
}
