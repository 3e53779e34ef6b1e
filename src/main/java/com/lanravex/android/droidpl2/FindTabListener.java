/*
 * Dialog button handler that switches the main activity's tab host to the tab tagged
 * "application".
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class FindTabListener implements DialogInterface.OnClickListener {
	
	
	final FindActivity activity;
	
	
	FindTabListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.mainActivity.tabHost.setCurrentTabByTag("application");
	}
}
