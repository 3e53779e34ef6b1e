/*
 * Handler bound to the Looper of the thread that constructs the dialog; it forwards every message
 * to FindFileDialog.dispatchMessage.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class FindDialogHandler extends Handler {
	
	final FindFileDialog dialog;

	FindDialogHandler(FindFileDialog dialog) {
		this.dialog = dialog;
		
	}
	
	@Override
	public void handleMessage(Message m)
	{
		this.dialog.dispatchMessage(m);
	}	
}
