package com.lanravex.android.droidpl2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

/**
 * MDM registration and licence check broadcasts for MainActivity. A registration starts the push
 * connection and an unregistration ends it. A failed check or an expired demo denies the licence;
 * an expired demo also stops the watch service starting again.
 */
class LicenseReceiver extends BroadcastReceiver {

	private final MainActivity activity;

	LicenseReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_REGIST".equals(action)) {
			activity.setMdmIconVisible(true);
			try {
				activity.startMdmClient();
			} catch (RemoteException e) {
				Log.e(MainActivity.TAG, null, e);
			}
		} else if ("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_UNREGIST".equals(action)) {
			activity.setMdmIconVisible(false);
			try {
				activity.unregisterMdmDevice();
			} catch (RemoteException e) {
				Log.e(MainActivity.TAG, null, e);
			}
		} else if ("com.lanravex.android.droidpl2.LICENSE_CHECK_SUCCESS".equals(action)) {
			activity.licenseDenied = false;
		} else if ("com.lanravex.android.droidpl2.LICENSE_CHECK_FAILED".equals(action)) {
			activity.licenseDenied = true;
		} else if ("com.lanravex.android.droidpl2.LICENSE_DEMO_CHECK_EXPIRE_DATE".equals(action)) {
			PreferenceHelper.putAppPreference(context, "shared:pref/licenseDemoExpireDate", true);
			activity.licenseDenied = true;
		}
	}
}
