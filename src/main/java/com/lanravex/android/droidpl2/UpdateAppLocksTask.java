/*
 * Background thread that writes the enabled, fake-enabled and notes values of each checked app
 * into its applock row, matched by package name. The main activity is notified only if at least
 * one app was checked. Afterwards it closes the database, posts message 13 and dismisses the
 * loading dialog.
 */
package com.lanravex.android.droidpl2;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.AppInfo;

import java.util.List;

class UpdateAppLocksTask extends Thread {
	private final List apps;
	final ApplicationLockActivity activity;

	UpdateAppLocksTask(final ApplicationLockActivity activity, List apps) {
		this.activity = activity;
		this.apps = apps;
	}

	public void run() {
		// 루프를 돌면서 선택된 것을 하나씩 디비에 갱신한다.
		SQLiteDatabase db = null;
		try {
			DatabaseHelper helper = new DatabaseHelper(activity);
			db = helper.getWritableDatabase();

			String updateQuery = " update applock set enabled = ?, fakeenabled = ?, passwordmethod = ? where packagename = ? ";
			AppInfo app;
			// Counts checked apps, so an empty list or a list with nothing checked skips the
			// notification.
			int cnt = 0;
			for (int i = 0; i < apps.size(); i++) {
				app = (AppInfo) apps.get(i);

				if (!app.isChecked())
					continue;

				++cnt;
				// The app's notes are stored in the passwordmethod column.
				db.execSQL(updateQuery, new Object[] { app.isLockEnabled(), app.isFakeEnabled(), app.getNotes(), app.getPackageName2() });
				// apps 상태 update
				app.setLockEnabled(app.isLockEnabled());
				app.setFakeEnabled(app.isFakeEnabled());
			}
			
			if(cnt > 0) {
				activity.mainActivity.notifyLockApplicationChanged();
			}
		} catch (Exception t) {
			Log.e(ApplicationLockActivity.TAG, null, t);
		} finally {
			if (db != null)
				db.close();
			// Unlike the insert and delete tasks, the message is sent before the dialog is
			// dismissed.
			activity.handler.sendEmptyMessage(13);
			activity.loadingDialog.dismiss();
		}
	}
}
