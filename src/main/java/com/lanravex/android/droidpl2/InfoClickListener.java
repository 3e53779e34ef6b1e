/*
 * Click listener that opens the activity's find dialog whenever the attached view is clicked.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
	final ApplicationLockActivity activity;

	InfoClickListener(final ApplicationLockActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showFindDialog();
	}
}
