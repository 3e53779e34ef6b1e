package com.lanravex.android.droidpl2;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;

class DeviceAdminEnableListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    DeviceAdminEnableListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // As in MDMSettingActivity: the system screen asks for the admin, and onResume refreshes
        // the preference once it returns.
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, activity.adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "examplecorp");
        activity.startActivity(intent);
    }
}
