/*
 * Toggles the rename row of FileInfoDialog and fills the edit field with the current name when
 * opening it.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.LinearLayout;

class RenameToggleListener implements View.OnClickListener {
	final FileInfoDialog owner;

	RenameToggleListener(FileInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.renameLayout.getVisibility() == LinearLayout.GONE) {
			owner.renameLayout.setVisibility(LinearLayout.VISIBLE);
			owner.nameEdit.setText(owner.nameView.getText());
			// The cursor goes to the end so typing appends; a 9-character name puts it at index 9.
			owner.nameEdit.setSelection(owner.nameEdit.getText().length());
			owner.nameEdit.requestFocus();
			// showSoftInput always opens the keyboard for the name field.
			owner.inputMethodManager.showSoftInput(owner.nameEdit, 0);
		} else {
			// Hiding discards nothing, and the typed text stays until the next opening overwrites
			// it.
			owner.renameLayout.setVisibility(LinearLayout.GONE);
		}
	}

}
