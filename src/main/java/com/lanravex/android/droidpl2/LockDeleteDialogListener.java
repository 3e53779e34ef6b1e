/*
 * Deletes the list position captured at construction by passing it to LockActivity.deleteItem
 * whenever the dialog button is pressed. The which argument is not checked.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class LockDeleteDialogListener implements DialogInterface.OnClickListener {
    private final int position;
    private final LockActivity activity;

    LockDeleteDialogListener(LockActivity activity, int itemPosition) {
        this.activity = activity;
        position = itemPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteItem(position);
    }
}
