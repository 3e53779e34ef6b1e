/*
 * A dialog button listener that finishes the registration activity; which button fired it is
 * ignored.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	FinishDialogListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
