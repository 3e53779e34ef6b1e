/*
 * Dialog button handler that finishes the init activity, whatever button index it receives.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class InitCloseListener implements DialogInterface.OnClickListener {
	
	
	final InitActivity activity;
	
	
	InitCloseListener(InitActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.finish();
	}
}
