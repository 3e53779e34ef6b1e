/*
 * Click listener given to the lockout dialog's confirm button; it keeps the pattern listener
 * passed in at construction.
 */
package com.lanravex.android.droidpl2.service;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final PatternListener listener;
	
	DialogDismissListener(PatternListener listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}	
}
