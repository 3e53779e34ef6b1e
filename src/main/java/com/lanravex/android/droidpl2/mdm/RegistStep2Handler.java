package com.lanravex.android.droidpl2.mdm;

import android.os.Handler;
import android.os.Message;

class RegistStep2Handler extends Handler {
	final RegistStep2Activity activity;

	RegistStep2Handler(RegistStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleMessage(msg);
	}
}
