/*
 * Finishes the emergency alarm activity when the dialog's no button is pressed, so no broadcast is
 * sent.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class EmergencyAlarmCancelListener implements DialogInterface.OnClickListener {

	final EmergencyAlarmActivity activity;
	
	EmergencyAlarmCancelListener (final EmergencyAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		activity.finish ();
	}
}
