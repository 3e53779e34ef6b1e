/*
 * Forwards a menu choice to AppUtils.openFileWithChooser for the activity's selected file, but
 * only for ids 816 through 819; any other id is ignored.
 */
package com.lanravex.android.droidpl2;

import com.lanravex.android.droidpl2.ui.ItemSelectionListener;
import com.lanravex.android.droidpl2.util.AppUtils;

class ActionMenuListener implements ItemSelectionListener {
	final FindActivity owner;

	ActionMenuListener(FindActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int id) {
		switch (id) {
		case 816:
		case 817:
		case 818:
		case 819:
			AppUtils.openFileWithChooser(owner, owner.selectedFile, id);
			break;
		default:
			break;
		}
	}

}
