/*
 * On dismissal of the DefaultProtectDialog, empties its item list and adapter and sets searching
 * back to true, so the next showing starts from an empty list.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class DismissClearListener implements DialogInterface.OnDismissListener {
	final DefaultProtectDialog owner;

	DismissClearListener(DefaultProtectDialog appLockDialog) {
		this.owner = appLockDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.items.clear();
		owner.adapter.clear();
		owner.searching = true;
	}

}
