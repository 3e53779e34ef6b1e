/*
 * Forwards each message posted by the download task, such as code 211 status text, to
 * LockFileDownloadActivity.handleMessage on the thread that created this handler.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

	final LockFileDownloadActivity activity;
	
	DownloadHandler(final LockFileDownloadActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		activity.handleMessage(message);
	}

}
