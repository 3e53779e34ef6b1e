/*
 * Dialog button handler that removes the app's device administrator component through the device
 * policy manager, then has the activity update its device admin state.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class SettingRemoveAdminListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingRemoveAdminListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
        activity.updateDeviceAdminState();
    }
}
