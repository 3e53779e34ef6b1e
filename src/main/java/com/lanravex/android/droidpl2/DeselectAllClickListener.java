package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.listitems.AppInfoItem;

/** Second select-all button: clears every selection but stays in select mode. */
class DeselectAllClickListener implements View.OnClickListener {

	final DFExplorerActivity activity;

	DeselectAllClickListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.items.size(); i++) {
			((AppInfoItem) activity.items.get(i)).setSelected(false);
		}
		activity.selectedCount = 0;
		activity.selectedCountText.setText(null);
		activity.currentAdapter.notifyDataSetChanged();
	}
}
