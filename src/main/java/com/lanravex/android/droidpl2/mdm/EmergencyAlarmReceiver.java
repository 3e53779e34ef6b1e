package com.lanravex.android.droidpl2.mdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

/**
 * Receives EXECUTE_EMERGENCY_ALRAM from the emergency shortcut and sends the emergency message by
 * SMS to the stored callback number.
 */
public class EmergencyAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String number = PreferenceHelper.getAppPreferences(context)
				.getString("shared:pref/mdmEmergencySMSCallbackNumber", null);
		if (number == null || number.trim().length() == 0) {
			Toast.makeText(context, StringResourceIds.emergencyalramreceiver_emtpy_number, Toast.LENGTH_SHORT).show();
			return;
		}
		String message = context.getString(StringResourceIds.emergencyalramreceiver_msg) + "\n"
				+ context.getString(StringResourceIds.emergencyalramreceiver_msg2);
		SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
		Toast.makeText(context, StringResourceIds.emergencyalramreceiver_execute, Toast.LENGTH_SHORT).show();
	}
}
