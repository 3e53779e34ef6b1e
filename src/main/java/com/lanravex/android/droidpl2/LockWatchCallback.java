package com.lanravex.android.droidpl2;

import android.os.Message;

import com.lanravex.android.droidpl2.service.LockAndClientWatchCallbackStub;

import java.util.Map;

/**
 * Forwards the watch service's messages to the numeric check screen's handler, so they are
 * handled on the main thread instead of the binder thread.
 */
class LockWatchCallback extends LockAndClientWatchCallbackStub {

	final ApplicationLockNumbericCheckActivity activity;

	LockWatchCallback(ApplicationLockNumbericCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void MessageCallback(int what) {
		activity.handler.sendEmptyMessage(what);
	}

	@Override
	public void MessageCallbackMap(int what, Map map) {
		Message msg = activity.handler.obtainMessage(what);
		msg.obj = map;
		msg.sendToTarget();
	}
}
