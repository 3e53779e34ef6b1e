/*
 * A dialog button listener that calls the registration activity's retry method; which button fired
 * it is ignored.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	RetryDialogListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.retry();
	}
}
