/*
 * Click handler that asks LockActivity to confirm deleting the entry at the dialog's position.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class RecoveryLockDeleteListener implements View.OnClickListener {
	final RecoveryLockDialog dialog;
	RecoveryLockDeleteListener(final RecoveryLockDialog _dialog) {
		super();
		dialog = _dialog;
	}
	public void onClick(View v) {
		((LockActivity)dialog.context).showDeleteConfirm(dialog.position);
	}
}
