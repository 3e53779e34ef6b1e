package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class FindDismissListener implements DialogInterface.OnDismissListener {
	
	
	final FindActivity activity;
	
	
	FindDismissListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		
		activity.searchDialog.setDismissed(true);
		
		// Starts the search task only if it is not already running. The flag is raised before
		// execute, so a repeated dismiss skips it.
		if(!activity.searchDialog.searchTask.isRunning()) {
			
			activity.searchDialog.searchTask.setRunning(true);
			activity.searchDialog.searchTask.execute(0, 0);
		}
	}
}
