package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.AppInfo;

/**
 * Flips the clicked app's checked state in AppListDialog and redraws the list.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final AppListDialog dialog;

	ItemClickListener(AppListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo item = (AppInfo) dialog.items.get(position);
		item.setChecked(!item.isChecked());
		dialog.adapter.notifyDataSetChanged();
	}
}
