package com.lanravex.android.droidpl2.mdm;

import android.view.View;

class RegistStep2CloseListener implements View.OnClickListener {
	final RegistStep2Activity activity;

	RegistStep2CloseListener(RegistStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
