/*
 * Marks every row of the current folder as selected and sets the counter and its text to match.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.listitems.AppInfoItem;
import com.lanravex.android.droidpl2.util.StringUtils;

/** Select-all button: selects every row of the folder. */
class SelectAllClickListener implements View.OnClickListener {

	final DFExplorerActivity activity;

	SelectAllClickListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.items.size(); i++) {
			((AppInfoItem) activity.items.get(i)).setSelected(true);
		}
		// The count is set to the row total rather than added to, so rows that were already
		// selected are not counted twice.
		activity.selectedCount = activity.items.size();
		activity.selectedCountText.setText(StringUtils.replacePlaceholder(
				activity.getString(StringResourceIds.dfexploreractivity_selected), String.valueOf(activity.selectedCount)));
		// Redraws the rows so they show their new state.
		activity.currentAdapter.notifyDataSetChanged();
	}
}
