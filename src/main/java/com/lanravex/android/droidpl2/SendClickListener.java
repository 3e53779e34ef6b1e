/*
 * Passes a clone() of the dialog's items, not the list itself, to the owner's lockApps, then
 * dismisses the dialog.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;

class SendClickListener implements OnClickListener {

	final AppListDialog dialog;
	
	SendClickListener(final AppListDialog _dialog) {
		dialog = _dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.owner.lockApps((List) dialog.items.clone());
		dialog.dismiss();
	}

}
