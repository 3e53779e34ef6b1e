package com.lanravex.android.droidpl2.net.json;

/**
 * Hooks for the start, success and failure of a request.
 */
public interface RequestListener {

	void onStart();

	void onSuccess();

	void onFailure();
}
