package com.lanravex.android.droidpl2.service;

import java.util.Map;

/**
 * Callback stub whose messages are ignored unless a screen overrides the ones it handles.
 */
public abstract class LockAndClientWatchCallbackStub extends ILockAndClientWatchCallback.Stub {

	@Override
	public void MessageCallback(int what) {
	}

	@Override
	public void MessageCallbackMap(int what, Map map) {
	}

	@Override
	public void restartRequested(Map changes) {
	}
}
