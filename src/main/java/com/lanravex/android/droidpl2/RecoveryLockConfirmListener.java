/*
 * Click handler for the confirm button: checks the trimmed password, then the trimmed name, and
 * passes both with the dialog's position to LockActivity.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.Toast;

class RecoveryLockConfirmListener implements View.OnClickListener {
	final RecoveryLockDialog dialog;
	RecoveryLockConfirmListener(final RecoveryLockDialog _dialog) {
		super();
		dialog = _dialog;
	}
	public void onClick(View v) {
		String password = dialog.passwordEdit.getText().toString().trim();
		// Whitespace-only input trims to empty, so it counts as missing.
		if(password.length() == 0) {
			Toast.makeText(dialog.context, StringResourceIds.recoverylockdialog_input_password, Toast.LENGTH_SHORT).show();
		} else {
			String name = dialog.nameEdit.getText().toString().trim();
			if(name.length() == 0) {
				Toast.makeText(dialog.context, StringResourceIds.recoverylockdialog_input_lock_name, Toast.LENGTH_SHORT).show();
			} else {
				((LockActivity)dialog.context).saveLockGroup(dialog.position, password, name); 
			}
		}
	}
}
