/*
 * Handler that forwards each message to the owning view's dispatchMessage on the thread whose
 * looper it is bound to.
 */
package com.lanravex.android.droidpl2.service;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	
	final PatternAuthView owner;
	MessageHandler(PatternAuthView owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		owner.dispatchMessage(msg);
	}
}
