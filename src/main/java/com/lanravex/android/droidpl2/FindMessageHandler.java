/*
 * Passes every message it receives to FindActivity.handleMessage, so that method runs on this
 * handler's looper thread.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class FindMessageHandler extends Handler {
	final FindActivity owner;

	FindMessageHandler(FindActivity findActivity) {
		this.owner = findActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.handleMessage(msg);
	}

}
