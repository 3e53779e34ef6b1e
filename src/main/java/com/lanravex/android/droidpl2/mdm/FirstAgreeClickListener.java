package com.lanravex.android.droidpl2.mdm;

import android.view.View;

class FirstAgreeClickListener implements View.OnClickListener {
	final RegistStep1Activity activity;

	FirstAgreeClickListener(RegistStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAgreeView(0);
	}
}
