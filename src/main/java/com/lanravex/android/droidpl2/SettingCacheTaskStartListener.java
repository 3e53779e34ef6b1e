/*
 * Dialog button handler that starts an AppLockBackupThread with code 880 on the setting activity's
 * handler, with no progress dialog, unlike the 881 handler, which shows a spinner first.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

import com.lanravex.android.droidpl2.loader.AppLockBackupThread;

class SettingCacheTaskStartListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingCacheTaskStartListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLockBackupThread thread = new AppLockBackupThread(activity, activity.handler,
                880);
        thread.start();
    }
}
