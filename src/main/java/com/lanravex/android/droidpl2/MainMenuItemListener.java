/*
 * Runs the chosen entry of the main screen's more popup.
 */
package com.lanravex.android.droidpl2;

import com.lanravex.android.droidpl2.ui.ActionPopup;
import com.lanravex.android.droidpl2.ui.OnActionSelectedListener;

/**
 * Main "more" menu: 1 use guide, 2 settings, 3 close.
 */
class MainMenuItemListener implements OnActionSelectedListener {

	private final MainActivity activity;

	MainMenuItemListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionSelected(ActionPopup popup, int position, int actionId) {
		// The more button is deselected first, so it loses its pressed look for every choice,
		// including ids that have no action.
		activity.moreButton.setSelected(false);
		if (actionId == 1) {
			activity.showUseGuide();
		} else if (actionId == 2) {
			activity.openSettings();
		} else if (actionId == 3) {
			activity.finishActivity();
		}
	}
}
