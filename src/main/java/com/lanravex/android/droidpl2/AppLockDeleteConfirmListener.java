/*
 * Yes-button handler of the delete confirmation. It reaches the activity through the parent click
 * listener, shows the loading bar, and passes the full item list, not only the checked entries, to
 * deleteApps.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.view.View;

class AppLockDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AppLockDeleteClickListener parent;

    AppLockDeleteConfirmListener(AppLockDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.loadingBar.setVisibility(View.VISIBLE);
        parent.activity.deleteApps(parent.activity.items);
        parent.activity.loadingBar.setVisibility(View.VISIBLE);
    }
}
