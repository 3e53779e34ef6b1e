/*
 * Ignores long presses on the lock list. Returning false leaves the press unconsumed, so normal
 * handling continues.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

class LockItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final LockActivity activity;

    LockItemLongClickListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
