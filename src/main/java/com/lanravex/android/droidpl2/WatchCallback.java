package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

import com.lanravex.android.droidpl2.service.LockAndClientWatchCallbackStub;

import java.util.Map;

/**
 * Forwards the watch service's messages to the screen's handler, so they are handled on that
 * handler's thread.
 */
class WatchCallback extends LockAndClientWatchCallbackStub {

	private final Handler handler;

	WatchCallback(MainActivity activity) {
		this.handler = activity.handler;
	}

	WatchCallback(NotificationMessageActivity activity) {
		this.handler = activity.handler;
	}

	WatchCallback(ApplicationLockNumbericCheckActivity activity) {
		this.handler = activity.handler;
	}

	@Override
	public void MessageCallback(int what) {
		handler.sendEmptyMessage(what);
	}

	@Override
	public void MessageCallbackMap(int what, Map map) {
		Message msg = handler.obtainMessage(what);
		msg.obj = map;
		msg.sendToTarget();
	}
}
