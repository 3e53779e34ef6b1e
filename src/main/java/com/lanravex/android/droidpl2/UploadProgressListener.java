/*
 * Relays each progress count from ProgressEntity to UploadTask.updateProgress, narrowing the long
 * to an int.
 */
package com.lanravex.android.droidpl2;

import com.lanravex.android.droidpl2.net.ProgressListener;

class UploadProgressListener implements ProgressListener {

	final UploadTask task;
	
	UploadProgressListener(final UploadTask _task) {
		task = _task;
	}
	
	@Override
	public void onProgress(long progress) {
		task.updateProgress((int)progress);
	}

}
