package com.lanravex.android.droidpl2.mdm.client;

/** Progress and end of a file transfer. */
public interface TransferListener {

	void onComplete();

	void onProgress(long current, long total);
}
