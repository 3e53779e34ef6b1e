/*
 * Dismiss handler that finishes SendAppLinkLockActivity when its dialog goes away, unless the
 * activity's generating flag is set, in which case the activity stays open.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class SendAppLinkDismissListener implements DialogInterface.OnDismissListener {
    final SendAppLinkLockActivity activity;

    SendAppLinkDismissListener(SendAppLinkLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.generating) {
            activity.finish();
        }
    }
}
