/*
 * Dialog button handler that records the current settings, shows a non-cancelable spinner, and
 * starts a SettingsBackupThread that reports to the activity's handler with code 981.
 */
package com.lanravex.android.droidpl2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lanravex.android.droidpl2.loader.SettingsBackupThread;

class SettingProgressTaskListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingProgressTaskListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The values before the restore are recorded as originals before the thread starts.
        activity.syncSettings((short) 1);
        // The spinner goes into activity.progressDialog, replacing any earlier instance.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setMessage(activity
                .getString(StringResourceIds.loading));
        activity.progressDialog.setCancelable(false);
        // If the activity is finishing, the spinner is skipped but the thread still runs.
        if (!activity.isFinishing()) {
            activity.progressDialog.show();
        }
        (new SettingsBackupThread(activity, activity.handler,
                981)).start();
    }
}
