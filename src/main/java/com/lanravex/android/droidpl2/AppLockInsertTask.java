/*
 * Background thread that adds each checked AppInfo to the applock table unless a row with its
 * package name already exists. Afterwards, success or not, it closes the database, dismisses the
 * progress dialog and sends message 103 with the insert count to the owner's handler. That message
 * is how the result reaches the UI thread.
 */
package com.lanravex.android.droidpl2;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.util.DateUtil;

import java.util.List;

class AppLockInsertTask extends Thread {
	final DefaultProtectDialog owner;

	AppLockInsertTask(DefaultProtectDialog owner, ProgressDialog progressDialog,
			List items) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.items = items;
	}

	/**
	 * Counts only new rows. Skipped duplicates and unchecked items are left out, and after an
	 * exception it holds the count reached so far.
	 */
	int insertedCount = 0;
	private final ProgressDialog progressDialog;
	private final List items;

	@Override
	public void run() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = new DatabaseHelper(owner.context).getWritableDatabase();
			for (int i = 0; i < items.size(); i++) {
				AppInfo item = (AppInfo) items.get(i);
				if (item.isChecked()) {
					String[] args = { item.getPackageName2() };
					cursor = db
							.rawQuery(
									"select count(*) from applock where packagename = ? ",
									args);
					int count = 0;
					if (cursor.moveToNext())
						count = cursor.getInt(0);
					cursor.close();
					// An existing row for the package means skip, so no package gets a second row.
					if (count > 0)
						continue;
					Object[] insertArgs = { item.getName(),
							item.getPackageName2(), item.getVersionName(), 1,
							DateUtil.formatNow("yyyy-MM-dd HH:mm:ss") };
					db
							.execSQL(
									" insert into applock (name, packagename, classname, enabled, regdate ) values (? ,?, ?, ?, ?) ",
									insertArgs);
					insertedCount++;
				}
			}
		} catch (Exception e) {
			Log.e(DefaultProtectDialog.TAG, null, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			// These steps sit in finally so the dialog closes and the handler hears back even when
			// a query throws.
			progressDialog.dismiss();
			Message msg = owner.handler
					.obtainMessage(103);
			msg.obj = insertedCount;
			msg.sendToTarget();
		}
	}
}
