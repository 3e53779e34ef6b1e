package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

/**
 * Stops the running scan when the user cancels the search dialog.
 */
class FindCancelListener implements DialogInterface.OnCancelListener {
	
	
	final FindActivity activity;
	
	
	FindCancelListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
		activity.searchDialog.setSearchPaused(true);
	}
}
