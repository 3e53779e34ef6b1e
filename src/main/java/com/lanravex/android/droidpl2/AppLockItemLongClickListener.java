/*
 * Long-press handler for the app list that always returns false, so every long press is reported
 * as not consumed.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

class AppLockItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ApplicationLockActivity activity;

    AppLockItemLongClickListener(ApplicationLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
