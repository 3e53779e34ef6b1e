package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	final FindFileDialog dialog;

	ExitConfirmListener(FindFileDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * The scan is stopped and dropped before dismiss, so FindFileDismissListener finds no task to
	 * clear.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.dialog.searchTask != null) {
			this.dialog.searchTask.setEnabled(true);
			this.dialog.searchTask = null;
		}

		this.dialog.dismiss();
	}
}
