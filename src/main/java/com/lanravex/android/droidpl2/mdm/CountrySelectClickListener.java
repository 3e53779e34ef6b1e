/*
 * Opens the country picker from the registration screen and expects a result back.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.Intent;
import android.view.View;

/**
 * 국가 선택 버튼 눌렀을때 이벤트 핸들러
 */
class CountrySelectClickListener implements View.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	CountrySelectClickListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, CountrySelectActivity.class);
		// Request code 2 comes back with the picker's result and marks it as the reply to this
		// request.
		this.activity.startActivityForResult(intent, 2);
	}
}
