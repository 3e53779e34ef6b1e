/*
 * Flips the checked state of the tapped AppInfo, found by the clicked position in the
 * DefaultProtectDialog's list. It then asks the adapter to redraw so the checkbox matches.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.AppInfo;

class ItemClickToggleListener implements AdapterView.OnItemClickListener {
	final DefaultProtectDialog owner;

	ItemClickToggleListener(DefaultProtectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppInfo item = (AppInfo) owner.items.get(position);
		if (item.isChecked()) {
			item.setChecked(false);
		} else {
			item.setChecked(true);
		}
		owner.adapter.notifyDataSetChanged();
	}
}
