/*
 * Fills in default app icons for locked queue entries within a window of the queue. Each filled
 * entry is unlocked, and its icon is sent to the handler as message 208.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.util.AppUtils;

import java.util.List;

public class FileIconLoader extends CacheLoaderThread {

	public FileIconLoader(Context context, Handler handler, List dataList) {
		super(context, handler, dataList);
	}
	
	@Override
	public void processNext() {	
		running = false;
		int size = queue.size();		

		// Visits indices targetWidth through targetHeight inclusive and stops at the end of the
		// queue. For example, with targetWidth 3, targetHeight 7 and five entries, only indices 3
		// and 4 are visited.
		for (int i = targetWidth; i < targetHeight + 1 && size >= i + 1; i++) {
			
			if (suspended) {
				running = true;
				return;
			}
			
			try {
				AppInfo appInfo = (AppInfo) queue.get(i);
				
				if (appInfo.isLocked()) {				
					
					Drawable icon = AppUtils.getDefaultAppIcon(context, appInfo.getPackageName2());

					appInfo.setIcon(icon);
					appInfo.setLocked(false);

					Message msg = handler.obtainMessage(208);
					msg.obj = icon;
					msg.sendToTarget();
				}
			}
			catch (Exception e) {
				// Failures are counted in progress. Once progress exceeds interval the pass
				// returns early, and running is left false.
				progress++;
				if (progress > interval) {
					return;
				}
				
				Log.e(tag, null, e);
			}
		}
		
		running = true;
	}
}
