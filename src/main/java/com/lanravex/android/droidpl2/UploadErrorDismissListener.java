/*
 * Button handler for the upload error dialog. It finishes LockFileUploadActivity whichever button
 * is pressed, ignoring both arguments.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class UploadErrorDismissListener implements DialogInterface.OnClickListener {

	final LockFileUploadActivity activity;
	
	UploadErrorDismissListener(final LockFileUploadActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
