/*
 * Dismisses the lock detail dialog, which lets its dismiss listener save any changed lock
 * settings.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final LockDetailDialog dialog;

    CloseClickListener(LockDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
