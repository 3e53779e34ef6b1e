/*
 * Background thread that adds an applock row for each checked app whose package is not yet in the
 * table. It then notifies the main activity, and in every case closes the cursor and database,
 * dismisses the loading dialog and posts message 12 to the activity's handler.
 */
package com.lanravex.android.droidpl2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.util.DateUtil;

import java.util.List;

class InsertAppLocksTask extends Thread {
	private final List apps;
	final ApplicationLockActivity activity;

	InsertAppLocksTask(final ApplicationLockActivity activity, List apps) {
		this.activity = activity;
		this.apps = apps;
	}

	public void run() {
		// 루프를 돌면서 하나씩 디비에 등록한다.(기등록된 것은 skip)
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			DatabaseHelper helper = new DatabaseHelper(activity);
			db = helper.getWritableDatabase();
			String query = "select count(*) from applock where packagename = ? ";
			String insertQuery = " insert into applock (name, packagename, classname, enabled, fakeenabled, passwordmethod, regdate ) values (? ,?, ?, ?, ?, ?, ?) ";
			AppInfo app;
			for (int i = 0; i < apps.size(); i++) {
				app = (AppInfo) apps.get(i);
				if (!app.isChecked())
					continue;

				// Counting the rows for this package keeps a second click from inserting a
				// duplicate row.
				cursor = db.rawQuery(query, new String[] { app.getPackageName2() });
				int cnt = 0;
				if (cursor.moveToNext())
					cnt = cursor.getInt(0);
				// Closed inside the loop because each pass opens a new cursor into the same
				// variable.
				cursor.close();
				
				if (cnt > 0)
					continue;
				
				// A new row starts with enabled 1, fakeenabled 0, a null passwordmethod and the
				// current time as regdate.
				db.execSQL(insertQuery, new Object[] { app.getName(), app.getPackageName2(), app.getVersionName(), 1, 0, null,
						DateUtil.formatNow("yyyy-MM-dd HH:mm:ss") });
			}
			
			// Called even when no row was inserted, as long as no exception occurred.
			activity.mainActivity.notifyLockApplicationChanged();
		} catch (Exception t) {
			Log.e(ApplicationLockActivity.TAG, null, t);
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
			activity.loadingDialog.dismiss();
			activity.handler.sendEmptyMessage(12);
		}
	}
}
