/*
 * Checks the password field as it is typed: at exactly four characters it asks LockActivity for
 * the lock name stored for that position and password, then fills the name field and colours the
 * status label.
 */
package com.lanravex.android.droidpl2;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
	final RecoveryLockDialog dialog;
	PasswordTextWatcher(final RecoveryLockDialog _dialog) {
		super();
		dialog = _dialog;
	}
	public void afterTextChanged(Editable s) {}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	/**
	 * Runs on every edit, including setText calls. For example, typing a fifth character clears
	 * the label but keeps the filled name, and the text is not trimmed here.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// once a 4-character password is entered, look up the matching lock name
		if(s.length() == 4) {
			String nameString = ((LockActivity)dialog.context).validatePassword(dialog.position, s.toString());
			if(nameString == null) {
				dialog.nameEdit.setText(null);
				dialog.matchLabel.setTextColor(Color.RED);
				dialog.matchLabel.setText(StringResourceIds.recoverylockdialog_password_confirm_faield);
			}
			if(nameString != null) {
				dialog.nameEdit.setText(nameString);
				dialog.nameEdit.setSelection(dialog.nameEdit.length());
				dialog.matchLabel.setTextColor(Color.BLUE);
				dialog.matchLabel.setText(StringResourceIds.recoverylockdialog_password_confirm_success);
				dialog.inputMethodManager.hideSoftInputFromWindow(dialog.passwordEdit.getApplicationWindowToken(), 0);
			}
		} else {
	        dialog.matchLabel.setText(null);
		}
	}
}
