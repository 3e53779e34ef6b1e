/*
 * Background thread that deletes the applock row of each checked app in the given list, then tells
 * the activity's main activity that the locked set changed. Unchecked apps are skipped. Whether
 * the deletes succeed or fail, it closes the database, dismisses the activity's loading dialog and
 * posts message 12 to the activity's handler.
 */
package com.lanravex.android.droidpl2;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.AppInfo;

import java.util.List;

class DeleteAppLocksTask extends Thread {
	private final List apps;
	final ApplicationLockActivity activity;

	DeleteAppLocksTask(final ApplicationLockActivity activity, List apps) {
		this.activity = activity;
		this.apps = apps;
	}

	public void run() {
		// 루프를 돌면서 하나씩 삭제한다.
		SQLiteDatabase db = null;
		try {
			DatabaseHelper helper = new DatabaseHelper(activity);
			db = helper.getWritableDatabase();
			String delQuery = " delete from applock where packagename = ?  ";
			AppInfo app;
			for(int i = 0; i < apps.size(); i ++) {
				// Each element must be an AppInfo; any other type throws ClassCastException, which
				// is caught and logged.
				app = (AppInfo) apps.get(i);
				if(!app.isChecked())
					continue;
				
				db.execSQL(delQuery, new Object[]{app.getPackageName2()});
			}
			// Reached only when every delete succeeded; an exception skips the notification.
			activity.mainActivity.notifyLockApplicationChanged();
		} catch (Exception t) {
			Log.e(ApplicationLockActivity.TAG, null, t);
		} finally {
			if (db != null)
				db.close();
			activity.loadingDialog.dismiss();
			activity.handler.sendEmptyMessage(12);
		}
	}
}
