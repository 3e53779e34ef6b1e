package com.lanravex.android.droidpl2;

import android.view.View;

/** Close (or, for type 601, cancel) button: leaves without a result. */
class FinishClickListener implements View.OnClickListener {

	final DFExplorerActivity activity;

	FinishClickListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
