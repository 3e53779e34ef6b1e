package com.lanravex.android.droidpl2.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

/**
 * Run on the boot receiver's handler: starts the watch service in the foreground, unless the
 * licence demo has expired (as InitActivity does).
 */
class BootAlarmThread extends Thread {

	private final BootCompletedReceiver receiver;
	private final Context context;
	private final BootCallback callback;

	BootAlarmThread(BootCompletedReceiver receiver, Context context, BootCallback callback) {
		this.receiver = receiver;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (PreferenceHelper.getAppPreferences(context).getBoolean("shared:pref/licenseDemoExpireDate", false)) {
			return;
		}
		try {
			Intent intent = new Intent("com.lanravex.android.droidpl2.service.FOREGROUND");
			intent.setClass(context, LockAndClientWatchService.class);
			context.startService(intent);
		} catch (Exception e) {
			Log.e(BootCompletedReceiver.TAG, null, e);
			callback.onFailure();
		}
	}
}
