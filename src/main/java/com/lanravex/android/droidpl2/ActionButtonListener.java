/*
 * Handles the back button of the find dialog: while a search is running it cancels the search,
 * otherwise it asks the user to confirm closing.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class ActionButtonListener implements View.OnClickListener {

	final FindFileDialog dialog;

	ActionButtonListener(FindFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.searching) {
			this.dialog.cancelSearch();
		}
		else {
			this.dialog.confirmExit();
		}
	}
}
