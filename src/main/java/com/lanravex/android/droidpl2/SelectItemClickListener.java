/*
 * Keeps selectedCount in step with the selection of each row as rows are tapped.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.AppInfoItem;
import com.lanravex.android.droidpl2.util.StringUtils;

/**
 * Tap in select mode: toggles the row and shows the selected count.
 */
class SelectItemClickListener implements AdapterView.OnItemClickListener {

	final DFExplorerActivity activity;

	SelectItemClickListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfoItem item = (AppInfoItem) activity.items.get(position);
		item.setSelected(!item.isSelected());
		// The count moves by one in the direction of the new state: selecting a row at count 2
		// gives 3, and unselecting it returns the count to 2.
		activity.selectedCount += item.isSelected() ? 1 : -1;
		// The placeholder of the selected string is filled with the updated count.
		activity.selectedCountText.setText(StringUtils.replacePlaceholder(
				activity.getString(StringResourceIds.dfexploreractivity_selected), String.valueOf(activity.selectedCount)));
		activity.currentAdapter.notifyDataSetChanged();
	}
}
