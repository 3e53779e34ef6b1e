/*
 * Cancel button of the accept dialog. It finishes the whole owning download activity, not just the
 * dialog.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener2 implements OnClickListener {

	final AcceptDialog dialog;
	
	CancelClickListener2(final AcceptDialog _dialog) {
		dialog = _dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.activity.finish();
	}

}
