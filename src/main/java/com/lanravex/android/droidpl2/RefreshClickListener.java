package com.lanravex.android.droidpl2;

import android.view.View;

/** Cancel button of the select row: leaves select mode, which clears every selection. */
class RefreshClickListener implements View.OnClickListener {

	final DFExplorerActivity activity;

	RefreshClickListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleSelectMode();
	}
}
