/*
 * Passes each message to the registration activity's handleMessage, so messages delivered to this
 * handler are processed there.
 */
package com.lanravex.android.droidpl2.mdm;

import android.os.Handler;
import android.os.Message;

class MDMRegistHandler extends Handler {
	final MDMDeviceRegistActivity activity;
	
	MDMRegistHandler(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.handleMessage(msg);
	}
}
