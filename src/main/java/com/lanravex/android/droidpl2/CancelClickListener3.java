/*
 * Dismisses the recovery lock dialog when its cancel button is clicked; nothing is saved.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener {
	final RecoveryLockDialog dialog;
	CancelClickListener3(final RecoveryLockDialog _dialog) {
		super();
		dialog = _dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
	}
}
