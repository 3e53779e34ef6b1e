/*
 * Turns push-server broadcasts into updates of the settings screen's connection summary. A
 * connected broadcast sets it to connected. Disconnected, registration and unregistration
 * broadcasts all set it to not connected, and any other action is ignored.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanravex.android.droidpl2.util.DebugLog;

class SettingPushReceiver extends BroadcastReceiver {
	final MDMSettingActivity activity;
	
	SettingPushReceiver(MDMSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debug(MDMSettingActivity.tag, "## : " + intent.getAction());
		
		String action = intent.getAction();
		if (action.equals("com.lanravex.android.droidpl2.mdm.CONNECTED_PUSH_SERVER")) {
			DebugLog.debug(MDMSettingActivity.tag, "com.lanravex.android.droidpl2.mdm.CONNECTED_PUSH_SERVER");
			this.activity.updateConnectSummary(true);
		} else {
			// Registration and unregistration broadcasts also end here, so a DEVICE_MDM_REGIST
			// broadcast updates the summary to not connected.
			if (action.equals("com.lanravex.android.droidpl2.mdm.DISCONNECTED_PUSH_SERVER") ||
					action.equals("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_REGIST") ||
					action.equals("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_UNREGIST")) {
				DebugLog.debug(MDMSettingActivity.tag, "com.lanravex.android.droidpl2.mdm.DISCONNECTED_PUSH_SERVER");
				activity.updateConnectSummary(false);
			}
		}
	}
}
