/*
 * A dialog button listener for the registration screen that performs no action, so only the
 * dialog's default close behaviour applies.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	DismissDialogListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
