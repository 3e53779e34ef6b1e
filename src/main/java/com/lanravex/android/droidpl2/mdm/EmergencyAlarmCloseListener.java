/*
 * Finishes the emergency alarm activity when the close button of the stop-message dialog is
 * pressed, with no other effect.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class EmergencyAlarmCloseListener implements DialogInterface.OnClickListener {

	final EmergencyAlarmActivity activity;
	
	EmergencyAlarmCloseListener (final EmergencyAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		activity.finish ();		
	}
}
