/*
 * Background thread that waits 1 second and then, while running is true, polls the foreground task
 * every 200 ms. It first waits for a match, then exits once a package other than lockedPackage is
 * in front, clearing the service's pendingPackageName.
 */
package com.lanravex.android.droidpl2.service;

import android.app.ActivityManager;
import android.util.Log;

import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;

public class RunningPackageChecker extends Thread {

	private static final String TAG = RunningPackageChecker.class.getSimpleName();
	LockAndClientWatchService service;
	boolean running;
	String lockedPackage;
	boolean matched;
	
	public void run() {
		try {
	 		sleep(1000);
	 	} catch (Exception e) {
	 		Log.e(TAG, null, e);
	 	}
		for(;;) {
			if(running) {
				try {
					sleep(200);
				} catch (Exception e) {
					Log.e(TAG, null, e);
				}
				DebugLog.debug(TAG, "#### RunningPackageChecker");
				ActivityManager.RunningTaskInfo task = AppUtils.getForegroundTask(service);
				
				if(task != null) {
					String packageName = task.topActivity.getPackageName();
					String className = task.topActivity.getClassName(); 
					
					if(!matched && lockedPackage.equals(packageName)) {
						matched = true;
					} else {
						// contains is a substring test against this app's own package name, so any
						// package whose name is not part of it also counts as a match.
						if(!matched && !service.getPackageName().contains(packageName)) {
							matched = true;							
						}
					}
					
					if(matched && !packageName.equals(lockedPackage)) {
						service.pendingPackageName = null;
						break;
					}
				}
			}
		}
	}
}
