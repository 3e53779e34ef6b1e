/*
 * Background thread that makes sure the temporary link directory exists and deletes each entry
 * directly inside it. It then calls the callback's onDone if a callback was given.
 */
package com.lanravex.android.droidpl2;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.util.DebugLog;

import java.io.File;

class LinkClearFilesThread extends Thread {
	
	
	private final LinkActionCallback callback;
	
	
	LinkClearFilesThread(LinkActionCallback callback) {
		
		this.callback = callback;
	}
	
	
	@Override
	public void run() {
		
		File dirFile = new File(AppLockHelper.TMP_DIR + File.separator + "link");
		
		if(!dirFile.exists()) {
			
			dirFile.mkdirs();
		}
		
		File[] files = dirFile.listFiles();
		
		// listFiles() is null when the directory could not be created or read
		if(files != null) {
			
			for(int index = 0; index < files.length; ++index) {
				
				File target = files[index];
				
				// Subdirectories are visited too, but File.delete removes a directory only when it
				// is empty.
				if(target.exists()) {
					
					DebugLog.debug(LinkActivity.TAG, "#### Clear Link File : " + target.getPath());
					
					target.delete();
				}
			}
		}
		
		if(callback != null) {
			
			callback.onDone();
		}
	}
}
