/*
 * Dialog button handler that calls SettingActivity.initializeSettings on each click and does
 * nothing else.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class SettingRefreshClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingRefreshClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.initializeSettings();
    }
}
