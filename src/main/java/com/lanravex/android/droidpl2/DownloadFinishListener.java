/*
 * Button handler for the download finish dialog. It closes LockFileDownloadActivity and ignores
 * which button was pressed.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class DownloadFinishListener implements DialogInterface.OnClickListener {

	final LockFileDownloadActivity activity;
	
	DownloadFinishListener(final LockFileDownloadActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
