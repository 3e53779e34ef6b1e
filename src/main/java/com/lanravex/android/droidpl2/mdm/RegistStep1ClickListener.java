/*
 * Opens the first registration step from the device registration screen when clicked, without
 * waiting for a result.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.Intent;
import android.view.View;

class RegistStep1ClickListener implements View.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	RegistStep1ClickListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//등록 1단계 화면으로 전환
		Intent intent = new Intent(this.activity, RegistStep1Activity.class);
		// Unlike the country picker, this uses plain startActivity, so nothing is returned to the
		// registration activity.
		this.activity.startActivity(intent);	
	}
}
