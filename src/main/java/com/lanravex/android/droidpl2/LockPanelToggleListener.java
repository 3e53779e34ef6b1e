/*
 * Flips the activity's select mode and lets toggleSelectMode apply it. The fade animation on
 * selectRow plays only when entering select mode.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class LockPanelToggleListener implements View.OnClickListener {
    private final LockContentActivity activity;

    LockPanelToggleListener(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.selectMode) activity.selectRow.startAnimation(activity.fadeAnimation);

        activity.selectMode = !activity.selectMode;
        activity.toggleSelectMode();
    }
}
