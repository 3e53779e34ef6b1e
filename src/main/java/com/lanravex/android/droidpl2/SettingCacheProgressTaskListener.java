/*
 * Dialog button handler that shows a non-cancelable spinner and starts an AppLockBackupThread that
 * reports to the setting activity's handler with code 881.
 */
package com.lanravex.android.droidpl2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lanravex.android.droidpl2.loader.AppLockBackupThread;

class SettingCacheProgressTaskListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingCacheProgressTaskListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The spinner is stored in activity.progressDialog, replacing any earlier one, so code
        // that later closes it reaches this instance.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setMessage(activity
                .getString(StringResourceIds.loading));
        activity.progressDialog.setCancelable(false);
        // The thread starts even when the activity is finishing and the spinner was not shown.
        if (!activity.isFinishing()) {
            activity.progressDialog.show();
        }
        AppLockBackupThread thread = new AppLockBackupThread(activity, activity.handler,
                881);
        thread.start();
    }
}
