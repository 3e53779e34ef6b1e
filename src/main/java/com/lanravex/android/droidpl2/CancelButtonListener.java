/*
 * Handles the cancel button: it calls setEnabled(true) on any pending scan task, leaves the
 * dialog's field set, and then dismisses the find dialog.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {

	final FindFileDialog dialog;

	CancelButtonListener(FindFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.searchTask != null) {
			this.dialog.searchTask.setEnabled(true);
		}
		
		this.dialog.dismiss();
	}
}
