/*
 * Finishes the emergency alarm activity when its dialog is cancelled, for example with the back
 * key, so the transparent window does not stay open with nothing shown.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class EmergencyAlarmDialogCancelListener implements DialogInterface.OnCancelListener {

	final EmergencyAlarmActivity activity;
	
	EmergencyAlarmDialogCancelListener (final EmergencyAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel (DialogInterface dialog) {
		activity.finish ();
	}
}
