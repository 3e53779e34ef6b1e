/*
 * When its dialog button is pressed, closes the whole registration activity, not just the dialog.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	ExitDialogListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
