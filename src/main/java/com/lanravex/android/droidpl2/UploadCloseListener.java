/*
 * Close button handler for the upload screen. It finishes LockFileUploadActivity and ignores the
 * dialog and button arguments.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class UploadCloseListener implements DialogInterface.OnClickListener {

	final LockFileUploadActivity activity;
	
	UploadCloseListener(final LockFileUploadActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
