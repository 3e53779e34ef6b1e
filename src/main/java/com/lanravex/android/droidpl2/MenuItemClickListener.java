/*
 * Routes context-menu taps to FindFileDialog.onContextItemSelected and returns false regardless of
 * that method's result.
 */
package com.lanravex.android.droidpl2;

import android.view.MenuItem;

class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

	final FindFileDialog dialog;

	MenuItemClickListener(FindFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		this.dialog.onContextItemSelected(item);
		return false;
	}
}
