/*
 * Dialog button handler with an empty onClick, so pressing cancel runs no code of its own.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class SettingInitializeCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingInitializeCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
