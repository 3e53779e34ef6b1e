/*
 * Shows the app's permission list when the permission panel is hidden; once shown, clicks do
 * nothing until bindDetails hides the panel again.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class PermissionClickListener implements View.OnClickListener {

    final LockDetailDialog dialog;

    PermissionClickListener(LockDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (View.GONE == dialog.permissionLayout.getVisibility()) {
            LockDetailDialog.access$1600(dialog, dialog.packageName);
        }
    }

}
