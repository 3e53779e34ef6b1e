/*
 * Handler that routes every message it receives to the static InitActivity.handleMessage, together
 * with its activity.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class InitHandler extends Handler {
	
	
	final InitActivity activity;
	
	
	InitHandler(InitActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		
		InitActivity.handleMessage(activity, msg);
	}
}
