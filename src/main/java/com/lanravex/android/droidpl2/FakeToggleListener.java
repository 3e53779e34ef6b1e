/*
 * Attached to the lock toggle: the fake toggle is usable only while locking is on, and its checked
 * state is left unchanged.
 */
package com.lanravex.android.droidpl2;

import android.widget.CompoundButton;

class FakeToggleListener implements CompoundButton.OnCheckedChangeListener {

    final LockDetailDialog dialog;

    FakeToggleListener(LockDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.fakeToggle.setEnabled(isChecked);
    }

}
