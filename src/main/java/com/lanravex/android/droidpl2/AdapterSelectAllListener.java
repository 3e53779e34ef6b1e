/*
 * Applies a select-all checkbox change to every AppInfo in an AppListDialog's list.
 */
package com.lanravex.android.droidpl2;

import android.widget.CompoundButton;

import com.lanravex.android.droidpl2.listitems.AppInfo;

class AdapterSelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final AppListDialog owner;

	AdapterSelectAllListener(AppListDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (int index = 0; index < owner.items.size(); index++) {
			AppInfo item = (AppInfo) owner.items.get(index);
			item.setChecked(isChecked);
		}
		// The adapter is notified once after the loop, so the list redraws a single time rather
		// than once per item.
		owner.adapter.notifyDataSetChanged();
	}
}
