package com.lanravex.android.droidpl2.mdm;

import android.content.Intent;
import android.view.View;

class Step1NextClickListener implements View.OnClickListener {
	final RegistStep1Activity activity;

	Step1NextClickListener(RegistStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegistStep2Activity.class));
		activity.finish();
	}
}
