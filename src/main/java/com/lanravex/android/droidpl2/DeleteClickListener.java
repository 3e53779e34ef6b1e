/*
 * Removes the app shown in the detail dialog through the owning activity, unless the dialog is in
 * select mode, where only a toast appears.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.Toast;

class DeleteClickListener implements View.OnClickListener {

    final LockDetailDialog dialog;

    DeleteClickListener(LockDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.selectMode) {
            Toast
                    .makeText(dialog.context, R.string.applicationlockdetaildialog_delete_selectmode,
                            Toast.LENGTH_SHORT).show();
        } else {
            // deleted must be set before dismiss, because dismiss runs DetailDismissListener,
            // which would otherwise save settings for the removed app.
            dialog.deleted = true;
            ((ApplicationLockActivity) dialog.context).removeApp(dialog.position, dialog.packageName);
            dialog.dismiss();
        }
    }

}
