package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.util.DialogUtils;

/**
 * Update button of the new-version screen: opens the market page of this app.
 */
class UpdateButtonListener implements View.OnClickListener {

	private final NewVersionActivity activity;

	UpdateButtonListener(NewVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(DialogUtils.createMarketLaunch(activity, true).intent);
	}
}
