/*
 * Handles the Yes button of the delete confirmation dialog by deleting the selected entries.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final FindDeleteClickListener owner;

	DeleteConfirmListener(FindDeleteClickListener findDeleteClickListener) {
		this.owner = findDeleteClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored, because only the Yes button is given this listener.
		owner.owner.deleteSelected();

	}

}
