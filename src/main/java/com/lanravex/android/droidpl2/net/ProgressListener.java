/*
 * Callback that receives the cumulative byte count written so far.
 */
package com.lanravex.android.droidpl2.net;

public interface ProgressListener {

	void onProgress(long progress);
	
}
