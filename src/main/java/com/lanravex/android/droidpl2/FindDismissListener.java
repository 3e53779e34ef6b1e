/*
 * When the search dialog is dismissed, pauses the search. Only if the list pager is not running,
 * it also suspends the pager and sets its target size to zero.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class FindDismissListener implements DialogInterface.OnDismissListener {
	
	
	final FindActivity activity;
	
	
	FindDismissListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		
		activity.searchDialog.setSearchPaused(true);
		
		if(!activity.searchDialog.listPager.isRunning()) {
			
			activity.searchDialog.listPager.setSuspended(true);
			activity.searchDialog.listPager.setTargetSize(0, 0);
		}
	}
}
