/*
 * Runs when the detail dialog closes and writes lock settings back through the activity only if
 * something changed. Nothing is written when delete or run closed the dialog, since both set
 * deleted.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

import com.lanravex.android.droidpl2.util.StringUtils;

class DetailDismissListener implements DialogInterface.OnDismissListener {

    final LockDetailDialog dialog;

    DetailDismissListener(LockDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.deleted) {
            return;
        }

        // Counts as a change: the bound enabled or fakeEnabled value differs from its toggle, or
        // the bound password type differs from the radio choice, both compared after trimToEmpty.
        boolean isLockChanged = (dialog.enabled != dialog.lockToggle.isChecked())
                || dialog.fakeEnabled != dialog.fakeToggle.isChecked()
                || !StringUtils.trimToEmpty(dialog.passwordType).equals(
                        StringUtils.trimToEmpty(dialog.selectedPasswordType));
        if (isLockChanged) {
            String passType = StringUtils.trimToNull(dialog.selectedPasswordType);
            ((ApplicationLockActivity) dialog.context).updateApp(dialog.position, dialog.packageName,
                    dialog.lockToggle.isChecked(), dialog.fakeToggle.isChecked(), passType);
        }
    }

}
