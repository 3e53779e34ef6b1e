/*
 * Click handler that sets the fake flag on each checked app, then hands the full item list, not
 * only the checked entries, to the activity's unlockApps. With none checked it only shows a toast.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.AppInfo;

class AppLockEnableSelectedListener implements View.OnClickListener {
    final ApplicationLockActivity activity;

    AppLockEnableSelectedListener(ApplicationLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        for (int i = 0; i < activity.items.size(); i++) {
            AppInfo temp = (AppInfo) activity.items.get(i);
            if (temp.isChecked()) {
                selectedCount++;
                temp.setFakeEnabled(true);
            }
        }
        // The count is known only after the loop, and a zero count means no item was touched.
        if (selectedCount == 0) {
            Toast.makeText(activity,
                    StringResourceIds.applicationlockactivity_selected_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        activity.unlockApps(activity.items);
    }
}
