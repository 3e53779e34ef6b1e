package com.lanravex.android.droidpl2;

import android.os.Message;

/**
 * Posts the seconds left of the numeric check lockout (999) once a second; when retryDate has
 * passed it posts 998, which enables the pad again. It stops early once the activity is destroyed.
 */
class AuthFailedTimeoutCheckThread extends Thread {

	final ApplicationLockNumbericCheckActivity activity;
	private final long retryDate;

	AuthFailedTimeoutCheckThread(ApplicationLockNumbericCheckActivity activity, long retryDate) {
		this.activity = activity;
		this.retryDate = retryDate;
	}

	@Override
	public void run() {
		activity.running = true;
		while (activity.running) {
			long currentTime = System.currentTimeMillis();
			if (currentTime <= retryDate) {
				Message msg = activity.handler.obtainMessage(999);
				msg.obj = String.valueOf((retryDate - currentTime) / 1000);
				msg.sendToTarget();
				try {
					sleep(1000);
				} catch (Exception e) {
				}
			} else {
				activity.handler.sendEmptyMessage(998);
				break;
			}
		}
	}
}
