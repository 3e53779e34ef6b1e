package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

/**
 * Close button of the licence-denied dialog: the main screen closes.
 */
class LicenseCloseListener implements DialogInterface.OnClickListener {

	private final MainActivity activity;

	LicenseCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
