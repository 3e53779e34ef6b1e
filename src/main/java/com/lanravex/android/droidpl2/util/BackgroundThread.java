package com.lanravex.android.droidpl2.util;

import com.lanravex.android.droidpl2.app.AppLockHelper;

import java.io.File;

/**
 * Started when the main screen closes: deletes the decrypted temporary copies (thumbnails and
 * images) left directly under TMP_DIR. Its sub folders (icons, cache, link) stay.
 */
class BackgroundThread extends Thread {

	@Override
	public void run() {
		File[] files = new File(AppLockHelper.TMP_DIR).listFiles();
		if (files == null) return;
		for (File file : files) {
			if (file.isFile()) file.delete();
		}
	}
}
