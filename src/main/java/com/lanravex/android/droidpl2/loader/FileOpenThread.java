/*
 * Runs a long-lived worker that opens files one request at a time. submit stores an entry and a
 * mode and wakes the thread, which either hands the file to an external ACTION_VIEW activity (mode
 * 1) or decrypts it through FileCrypto with a progress callback (mode 2). Between requests the
 * loop posts 109 and blocks in awaitWakeUp. Ending the thread takes setStopped(true) followed by a
 * wake-up, because the stop flag is read only after a wake.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.model.ThumbnailFiles;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.FileCrypto;
import com.lanravex.android.droidpl2.util.ProgressListener;

import java.io.File;

/**
 * open external file thread
 */
public class FileOpenThread extends Thread {

	static final String TAG = FileOpenThread.class.getSimpleName();

	protected Handler handler;
	protected Context context;

	protected  ThumbnailFiles entry;
	protected boolean stopped;

	/**
	 * Latches a wakeUp that arrives before the thread waits, so it is not lost; only one request
	 * is held, so a second submit before the thread wakes replaces the first entry and mode.
	 */
	private boolean wakeUpPending = false;

	protected  int mode;

	File file;
	Intent intent = new Intent();
	Handler uiHandler = new Handler();
	
	private Runnable exitChecker = new FileOpenDelayChecker(this);
	
	/**
	 * open with an external viewer
	 * 
	 * @param file
	 * @param mimeType
	 */
	void openFile(File file, String mimeType) {

		DebugLog.debug(TAG, "# oepn mime:" + mimeType);

		if (file.exists() == false) {
			handler.sendEmptyMessage(105); // file does not exist
			return;
		}

		// The check uses the current entry's MIME type while the intent uses the mimeType
		// argument; with no type, 104 is sent with the file attached.
		if (entry.getMimeType() == null) {
			Message message = handler.obtainMessage(104); // can't open file
			message.obj = file;
			message.sendToTarget();
		} else {

			Intent i = new Intent();
			i.setAction(android.content.Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(file), mimeType);
			try {
				context.startActivity(i);
				handler.sendEmptyMessage(102); // file opened
			} catch (ActivityNotFoundException e) {
				Log.e(TAG, null, e);
				Message message = handler.obtainMessage(103); // file open error
				message.obj = file;
				message.sendToTarget();
			} // try catch
		} // if ~ else
	}

	private void openNormally() {

		if (entry != null) {
			DebugLog.debug(TAG, "Normal Open File : " + entry.getFile().getPath());

			openFile(entry.getFile(), entry.getMimeType());
		}
	}

	private void openGenerated() {
		if(entry == null) return;

		DebugLog.debug(TAG, "Generate Open File : " + entry.getFile().getPath());

		if(entry.getFile().exists() == false) {
			handler.sendEmptyMessage(105); // file does not exist
			return;
		}

        // Drops any pending exitChecker runs queued on uiHandler before a new decryption starts.
        uiHandler.removeCallbacks(exitChecker);

		try {
            FileCrypto.decryptFile(context, entry.getFile(), entry.getCryptedFile(), callback);
		} catch (Exception e) {
			// Decryption failures are only logged; no result code is sent from here.
			Log.e(TAG, null, e);
		}
	}

	/**
	 * decryption progress callback
	 */
    private ProgressListener callback = new CacheTaskCallback(this);


	/**
	 * wait until woken up
	 */
	public synchronized void awaitWakeUp() {
		// An interrupt leaves the wait and acts like a wake-up: the flag is cleared and run
		// proceeds with whatever entry and mode are stored.
		try {
			while (!wakeUpPending) {
				wait();
			}
		} catch (InterruptedException e) {
			Log.e(TAG, null, e);
		}
		wakeUpPending = false;

	}

	public synchronized void submit(ThumbnailFiles entry, int mode) {
        callback.cancelled = false;

		this.entry = entry;
		this.mode = mode;
		wakeUp();
	}

	// stop thread
	public void setStopped(boolean b) {
		stopped = b;
	}

	/**
	 * wake up
	 */
	public synchronized void wakeUp() {
		wakeUpPending = true;
		notify();
		DebugLog.debug(TAG, "@ Wake Up");
	}

	public FileOpenThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	public void setCallbackEnabled(boolean flag) { 
		// Passing true marks the shared callback as cancelled; submit resets it to false for the
		// next request.
		callback.cancelled = flag;
	}

	@Override
	public void run() {
		while (true) {
            handler.sendEmptyMessage(109); // hide loading
			awaitWakeUp();

			if (stopped) {
				callback.cancelled = true; // stop callback also

				DebugLog.debug(TAG, "@ Stop");
				break;
			}

			// 1: open directly, 2: decrypt first, then open
			if(mode == 1) { 
				openNormally(); 
			} else if(mode == 2) {
				openGenerated();
			}
		} // while loop
	}
}
