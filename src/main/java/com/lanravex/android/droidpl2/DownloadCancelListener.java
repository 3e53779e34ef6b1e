/*
 * Stops a download in progress. It sets canceled, which the download loop checks on each chunk,
 * then cancels the task, hides the progress dialog and finishes the activity.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {

	final LockFileDownloadActivity activity;
	
	DownloadCancelListener(final LockFileDownloadActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.canceled = true;
	    activity.downloadTask.cancel(true);
	    activity.progressDialog.hide();
	    activity.finish();
	}

}
