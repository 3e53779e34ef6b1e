package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class EmptyActivityOkListener implements DialogInterface.OnClickListener {
	final EmptyActivity owner;

	EmptyActivityOkListener(EmptyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// OK and cancel both end in goHome, so they share one exit path.
		owner.goHome();
	}

}
