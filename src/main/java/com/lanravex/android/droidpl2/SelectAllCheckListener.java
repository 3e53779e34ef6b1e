/*
 * Sets every AppInfo in the DefaultProtectDialog's list to the state of the select-all checkbox,
 * then notifies the adapter once so the list redraws.
 */
package com.lanravex.android.droidpl2;

import android.widget.CompoundButton;

import com.lanravex.android.droidpl2.listitems.AppInfo;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DefaultProtectDialog owner;

	SelectAllCheckListener(DefaultProtectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (int index = 0; index < owner.items.size(); index++) {
			AppInfo item = (AppInfo) owner.items.get(index);
			item.setChecked(isChecked);
		}
		owner.adapter.notifyDataSetChanged();
	}
}
