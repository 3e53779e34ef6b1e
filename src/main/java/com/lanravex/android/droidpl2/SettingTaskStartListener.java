/*
 * Dialog button handler that starts a SettingsBackupThread with code 980 on the setting activity's
 * handler. Unlike the 981 handler, it shows no spinner and takes no settings snapshot.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

import com.lanravex.android.droidpl2.loader.SettingsBackupThread;

class SettingTaskStartListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingTaskStartListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsBackupThread thread = new SettingsBackupThread(activity, activity.handler,
                980);
        thread.start();
    }
}
