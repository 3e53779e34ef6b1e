package com.lanravex.android.droidpl2.mdm;

import android.view.View;

class SecondAgreeClickListener implements View.OnClickListener {
	final RegistStep1Activity activity;

	SecondAgreeClickListener(RegistStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAgreeView(1);
	}
}
