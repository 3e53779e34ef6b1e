/*
 * On the yes button, sends a broadcast that carries only the emergency-alarm action and no extras,
 * then finishes the activity; the receiver registered for that action does the actual work.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;
import android.content.Intent;

class EmergencyAlarmConfirmListener implements DialogInterface.OnClickListener {

	final EmergencyAlarmActivity activity;
	
	EmergencyAlarmConfirmListener (final EmergencyAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		Intent intent = new Intent ("com.lanravex.android.droidpl2.mdm.EXECUTE_EMERGENCY_ALRAM");
		activity.sendBroadcast (intent);
		activity.finish();
	}
}
