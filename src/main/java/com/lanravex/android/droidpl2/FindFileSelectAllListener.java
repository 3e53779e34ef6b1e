/*
 * Applies the select-all box to every row, but only while dialog.searching is true; FindFileDialog
 * clears that flag before unsetting the box, so that reset does nothing here.
 */
package com.lanravex.android.droidpl2;

import android.widget.CompoundButton;

import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.listitems.SearchListAdapter;

class FindFileSelectAllListener implements CompoundButton.OnCheckedChangeListener {

	final FindFileDialog dialog;

	FindFileSelectAllListener(FindFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!this.dialog.searching)			// 검색 & 찾기 작업 중이 아닐 경우.
		{
			return;
		}
		
		// Both each item's own flag and the adapter's state are updated before the redraw.
		for (int i = 0; i < this.dialog.items.size(); i++) {
			((FindItem) this.dialog.items.get(i)).setChecked(isChecked);
		}

		((SearchListAdapter) this.dialog.adapter).setAllChecked(isChecked);
		this.dialog.adapter.notifyDataSetChanged();
	}
}
