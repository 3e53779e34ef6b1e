package com.lanravex.android.droidpl2.mdm;

import android.content.Intent;
import android.view.View;

class CountryPickClickListener implements View.OnClickListener {
	final RegistStep2Activity activity;

	CountryPickClickListener(RegistStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, CountrySelectActivity.class), 110);
	}
}
