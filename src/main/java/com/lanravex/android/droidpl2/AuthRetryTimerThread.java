package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

/**
 * Posts the seconds left of a failed-password lockout (message 999, obj a String) once a second,
 * then 998 when the retry time has passed.
 */
class AuthRetryTimerThread extends Thread {

	private final Handler handler;

	private final long retryTime;

	AuthRetryTimerThread(Handler handler, long retryTime) {
		this.handler = handler;
		this.retryTime = retryTime;
	}

	public void run() {
		long currentTime;
		while ((currentTime = System.currentTimeMillis()) <= retryTime) {
			Message uiMsg = handler.obtainMessage(999);
			uiMsg.obj = String.valueOf((retryTime - currentTime) / 1000);
			uiMsg.sendToTarget();
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
		handler.sendEmptyMessage(998);
	}
}
