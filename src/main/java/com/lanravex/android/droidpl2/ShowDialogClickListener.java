/*
 * Opens the dialog for naming a new folder.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

/** New-folder button: shows the folder name dialog (433). */
class ShowDialogClickListener implements View.OnClickListener {

	final DFExplorerActivity activity;

	ShowDialogClickListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// showDialog is skipped while the activity is finishing.
		if (!activity.isFinishing()) {
			activity.showDialog(433);
		}
	}
}
