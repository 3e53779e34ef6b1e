/*
 * Delivers each message from UploadTask, such as code 212 with the size text, to
 * LockFileUploadActivity.handleTaskMessage.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {
	
	final LockFileUploadActivity activity;
	
	UploadHandler(final LockFileUploadActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		activity.handleTaskMessage(message);
	}

}
