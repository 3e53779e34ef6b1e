/*
 * Handler bound to a LinkActivity, so that messages sent to it are processed by that activity.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class LinkHandler extends Handler {
	
	
	final LinkActivity activity;
	
	
	LinkHandler(LinkActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		
		// Delegates each message to the activity's dispatchMessage.
		activity.dispatchMessage(msg);
	}
}
