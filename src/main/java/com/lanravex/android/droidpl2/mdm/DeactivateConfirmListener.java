/*
 * When the settings dialog is confirmed, asks the main activity to reconnect to the push server;
 * the dialog itself passes no data.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class DeactivateConfirmListener implements DialogInterface.OnClickListener {
	final MDMSettingActivity activity;
	
	DeactivateConfirmListener(MDMSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.mainActivity.reconnectPushServer();
	}
}
