/*
 * Passes every message it receives straight to the camera activity's handleMessage, so all message
 * handling lives in the activity.
 */
package com.lanravex.android.droidpl2.mdm;

import android.os.Handler;
import android.os.Message;

class CameraHandler extends Handler {
	final CameraActivity activity;
	
	CameraHandler(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.handleMessage(msg);
	}
}
