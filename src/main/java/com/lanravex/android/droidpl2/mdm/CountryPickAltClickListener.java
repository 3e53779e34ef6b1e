package com.lanravex.android.droidpl2.mdm;

import android.content.Intent;
import android.view.View;

class CountryPickAltClickListener implements View.OnClickListener {
	final RegistStep2Activity activity;

	CountryPickAltClickListener(RegistStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, CountrySelectActivity.class), 111);
	}
}
