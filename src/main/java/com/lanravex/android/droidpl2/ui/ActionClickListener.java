/*
 * Click handler for one ActionPopup row: it reports the row's position and id to the popup's
 * listener, then, unless the item is checked, marks the dismissal as row-driven and closes the
 * popup.
 */
package com.lanravex.android.droidpl2.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final ActionPopup popup;
	
	private final int position;
	private final int actionId;
	ActionClickListener(ActionPopup popup, int position, int actionId) {
		this.popup = popup;
		this.position = position;
		this.actionId = actionId;
	}

	@Override
	public void onClick(View action) {
		if (popup.listener != null) {
			popup.listener.onActionSelected(this.popup, position, actionId);
		}
		
		if (!popup.getAction(position).isChecked()) {
			popup.dismissedByAction = true;
			popup.dismiss();
		}
	}
}
