/*
 * Closes the owning FileInfoDialog when its close button is tapped.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final FileInfoDialog owner;

	CloseClickListener2(FileInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
