package com.lanravex.android.droidpl2.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts the watch service after the device has booted: the boot callback schedules a
 * BootAlarmThread on this receiver's handler.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	static final String TAG = BootCompletedReceiver.class.getSimpleName();

	final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			BootCallback callback = new BootCallback(this, context.getApplicationContext());
			callback.onStart();
			callback.onSuccess();
		}
	}
}
