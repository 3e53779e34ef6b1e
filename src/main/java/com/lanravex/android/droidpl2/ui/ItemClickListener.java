/*
 * Turns a tap on a dialog list row into that row's caller-given id and passes it to the dialog's
 * selection listener.
 */
package com.lanravex.android.droidpl2.ui;

import android.content.DialogInterface;

class ItemClickListener implements DialogInterface.OnClickListener {

	final ItemDialog dialog;
	
	ItemClickListener(ItemDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int position) {
		// The position indexes the shared adapter, so it maps to the item added in that order.
		DialogItem item = (DialogItem) dialog.adapter.getItem(position);
		
		// The listener is read at tap time, so it can be set after the dialog is built. With no
		// listener set, the tap is ignored.
		if (this.dialog.listener != null) {
			this.dialog.listener.onItemSelected(item.id);
		}
	}
}
