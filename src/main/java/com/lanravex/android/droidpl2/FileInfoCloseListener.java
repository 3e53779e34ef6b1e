/*
 * Dismisses the file information dialog when its close button is clicked.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class FileInfoCloseListener implements View.OnClickListener {
	final FileInfoDialog owner;

	FileInfoCloseListener(FileInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
