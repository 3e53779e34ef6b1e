package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class RegistStep2FinishListener implements DialogInterface.OnClickListener {
	final RegistStep2Activity activity;

	RegistStep2FinishListener(RegistStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
