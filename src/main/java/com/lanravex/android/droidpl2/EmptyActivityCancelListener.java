package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class EmptyActivityCancelListener implements DialogInterface.OnCancelListener {
	final EmptyActivity owner;

	EmptyActivityCancelListener(EmptyActivity emptyActivity) {
		this.owner = emptyActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Back or an outside touch reaches the same goHome as OK.
		owner.goHome();
	}

}
