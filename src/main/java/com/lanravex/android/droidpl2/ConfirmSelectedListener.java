/*
 * Handles the confirm button of the app lock list: every checked AppInfo in the activity's items
 * gets lock enabled and is counted. With none checked, a toast reports an empty selection.
 * Otherwise the activity's unlockApps gets the whole items list, unchecked entries included.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.AppInfo;

/**
 * <pre>
 * 선택 확인 버튼 에 대한 클릭 리스너
 * </pre>
 */
class ConfirmSelectedListener implements View.OnClickListener {

    final ApplicationLockActivity activity;

    ConfirmSelectedListener(ApplicationLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int cnt = 0;
        for (int i = 0; i < activity.items.size(); i++) {
            AppInfo info = (AppInfo) activity.items.get(i);

            if (info.isChecked()) {
                info.setLockEnabled(true);
                cnt++;
            }
        }

        if (cnt == 0) {
            Toast.makeText(activity, R.string.applicationlockactivity_selected_empty, Toast.LENGTH_SHORT).show();
        } else {
            activity.unlockApps(activity.items);
        }
    }

}
