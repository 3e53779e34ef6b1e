/*
 * Logs the native heap size and free native heap as human-readable sizes through DebugLog, so the
 * output appears only in debug mode.
 */
package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;

public class MemoryLogger {

	private static final String logTag = MemoryLogger.class.getSimpleName();
	
	public static void logMemoryUsage(Context context) {
		
		DebugLog.debug(logTag, "@@$$ nativeHeapSize:" + 
				Formatter.formatFileSize(context, Debug.getNativeHeapSize()) + " / Free:" +
				Formatter.formatFileSize(context, Debug.getNativeHeapFreeSize()));
	}
}
