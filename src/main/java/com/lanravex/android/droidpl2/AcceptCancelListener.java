/*
 * Click handler that finishes the activity held by its AcceptDialog, closing the whole screen
 * instead of only dismissing the dialog.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.view.View.OnClickListener;

class AcceptCancelListener implements OnClickListener {

	final AcceptDialog dialog;
	
	AcceptCancelListener(final AcceptDialog _dialog) {
		dialog = _dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.activity.finish();
	}

}
