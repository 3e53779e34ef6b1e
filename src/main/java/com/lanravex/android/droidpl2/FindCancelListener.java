package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

/**
 * Flags the search dialog as dismissed when the user cancels it.
 */
class FindCancelListener implements DialogInterface.OnCancelListener {
	
	
	final FindActivity activity;
	
	
	FindCancelListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
		activity.searchDialog.setDismissed(true);
	}
}
