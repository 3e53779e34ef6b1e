/*
 * Toggles select-all on the activity's lock list: allSelected flips, every AppInfo in items takes
 * the new value, and the adapter gets the flag and redraws. Clicks alternate between all checked
 * and all unchecked, whatever boxes were changed individually in between.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.listitems.ApplicationLockListAdapter;

/**
 * <pre>
 *  모두 선택 버튼 에 대한 클릭 리스너
 * </pre>
 */
class SelectAllListener implements View.OnClickListener {

    final ApplicationLockActivity activity;

    SelectAllListener(ApplicationLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.allSelected = !activity.allSelected;
        for (int i = 0; i < activity.items.size(); i++) {
            AppInfo info = (AppInfo) activity.items.get(i);
            info.setChecked(activity.allSelected);
        }

        ApplicationLockListAdapter adapter = (ApplicationLockListAdapter) activity.adapter;
        adapter.setAllChecked(activity.allSelected);
        activity.adapter.notifyDataSetChanged();
    }
}
