/*
 * Turns callbacks on the activity's transferThread back on when the dialog it is attached to is
 * cancelled, for example with the back key.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class CancelListener implements OnCancelListener {

	final LockContentActivity activity;
	
	CancelListener(final LockContentActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
		activity.transferThread.setCallbackEnabled(true);
	}

}
