/*
 * Polls up to four times, 500 ms apart, for the owner's file to exist. Once it does, it starts the
 * owner's intent for a result with request code 101 from the owner's context, which must be an
 * Activity; otherwise it shows a delay toast.
 */
package com.lanravex.android.droidpl2.loader;

import android.app.Activity;
import android.widget.Toast;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.util.DebugLog;

import java.io.File;

/**
 * 	if file open delayed then this checker triggged
 * 
 *
 */
class FileOpenDelayChecker implements Runnable {
	
	final FileOpenThread owner;
	
	FileOpenDelayChecker(FileOpenThread fot) { owner = fot; }
	
	@Override
	public void run() {
		
		int iteration = 4; 
		
		for(int i =0;i<iteration;i++) {
		
			File f1 = new File(owner.file.getPath());
	
			DebugLog.debug(FileOpenThread.TAG, "# EXITS  f:" + f1.getName() + " exits:" + f1.exists());
			
			if (f1.exists() == true) {
	
				((Activity) owner.context).startActivityForResult(owner.intent, 101);
				return;
			}
			
			try {
				// Thread.sleep is static, so this pauses whichever thread runs the checker.
				FileOpenThread.sleep(500);
			} catch (Exception e) { }
		} 
		 
	
		Toast.makeText(owner.context, StringResourceIds.openfilethread_file_open_delay , Toast.LENGTH_SHORT).show();
	}
}
