package com.lanravex.android.droidpl2.mdm;

import android.view.View;

class Step1CloseClickListener implements View.OnClickListener {
	final RegistStep1Activity activity;

	Step1CloseClickListener(RegistStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
