/*
 * Click handler that closes its recovery-lock dialog and does nothing else.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class RecoveryLockCancelListener implements View.OnClickListener {
	final RecoveryLockDialog dialog;
	RecoveryLockCancelListener(final RecoveryLockDialog _dialog) {
		super();
		dialog = _dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
	}
}
