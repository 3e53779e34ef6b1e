/*
 * Handles the yes button of the delete confirmation by calling deleteSelected on the FindActivity
 * held by the originating DeleteClickListener2.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteClickListener2 owner;

	DeleteConfirmListener(DeleteClickListener2 deleteClickListener2) {
		this.owner = deleteClickListener2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.deleteSelected();

	}

}
