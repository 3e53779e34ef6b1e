/*
 * Dialog button handler that simply finishes the init activity, ignoring which button was pressed.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class InitExitListener implements DialogInterface.OnClickListener {
	
	
	final InitActivity activity;
	
	
	InitExitListener(InitActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.finish();
	}
}
