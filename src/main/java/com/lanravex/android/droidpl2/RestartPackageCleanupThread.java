/*
 * Background thread that removes rows from the restart_package table whose package is no longer
 * found on the device. It then sends message 1 to the activity's handler. Stale names are
 * collected while walking the cursor and deleted afterwards. The cursor and database are closed in
 * the finally block.
 */
package com.lanravex.android.droidpl2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class RestartPackageCleanupThread extends Thread {
	
	
	final InitActivity activity;
	
	
	RestartPackageCleanupThread(InitActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void run() {
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		DebugLog.debug(InitActivity.TAG, "-------------------- START ----------------------");
		
		List<String> packages = new ArrayList<String>();
		
		try {
			
			db = new DatabaseHelper(activity).getWritableDatabase();
			
			cursor = db.rawQuery(" select packageName from restart_package ", null);
			
			while(cursor.moveToNext()) {
				
				String packageName = cursor.getString(0);
				
				DebugLog.debug(InitActivity.TAG, "--------packageName:" + packageName);
				
				// packages that are no longer installed
				if(AppUtils.findPackageInfo(activity, packageName) == null) {
					
					packages.add(packageName);
				}
			}
			
			// Deletes run only after the read loop ends, so the table is not changed while the
			// query cursor is still being read.
			for(String packageName : packages) {
				
				db.execSQL(" delete from restart_package where packageName = ?", new String[] { packageName });
				
				DebugLog.debug(InitActivity.TAG, "@@@@@@@@@@@@@@@@@ DELETE Restart Package :" + packageName);
			}
			
			packages.clear();
			
		} catch(Exception e) {
			
			// Any error is logged and the remaining deletes are skipped, but the handler message
			// below is still sent.
			Log.e(InitActivity.TAG, null, e);
			
		} finally {
			
			if(cursor != null) cursor.close();
			if(db != null) db.close();
		}
		
		DebugLog.debug(InitActivity.TAG, "-------------------- END ----------------------");
		
		activity.handler.sendEmptyMessage(1);
	}
}
