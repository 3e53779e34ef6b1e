/*
 * Stops an upload in progress. It cancels the task and aborts the HTTP request so the blocked
 * execute call returns, then hides the progress dialog and finishes the activity.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnClickListener {

	final LockFileUploadActivity activity;
	
	UploadCancelListener(final LockFileUploadActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.uploadTask.cancel(true);
	    activity.uploadRequest.abort();
	    activity.progressDialog.hide();
	    activity.finish();
	}

}
