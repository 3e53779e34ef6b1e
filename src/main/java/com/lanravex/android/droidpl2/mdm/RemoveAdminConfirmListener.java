/*
 * On confirmation, removes the app's active device admin component, then refreshes the settings
 * screen's admin preference so it reflects the change.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class RemoveAdminConfirmListener implements DialogInterface.OnClickListener {
	final MDMSettingActivity activity;
	
	RemoveAdminConfirmListener(MDMSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.devicePolicyManager.removeActiveAdmin(this.activity.adminComponent);
		this.activity.updateDeviceAdminPreference();
	}
}
