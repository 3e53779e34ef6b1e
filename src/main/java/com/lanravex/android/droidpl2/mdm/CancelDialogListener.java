/*
 * A dialog button listener for the settings screen that does nothing of its own, so only the
 * dialog's default click handling applies.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MDMSettingActivity activity;
	
	CancelDialogListener(MDMSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
