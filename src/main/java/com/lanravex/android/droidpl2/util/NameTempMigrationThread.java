/*
 * Cleans and seeds the name-temp table in a background thread. It opens or creates the name-temp
 * SQLite database and deletes each row whose dirname matches no entry under the app directory.
 * Only on the first run, guarded by a preference flag, it copies lock group keys and names into
 * that table. Any failure is logged, and the finally block closes whatever cursors or databases
 * are still open.
 */
package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.database.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 파일 이름 임시 테이블을 정리하고 잠금 그룹 이름으로 채우는 스레드.
 *
 */
class NameTempMigrationThread extends Thread {

	private final Context context;

	NameTempMigrationThread(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void run() {
		Cursor nameCursor = null;
		Cursor groupCursor = null;
		SQLiteDatabase nameTempDb = null;
		SQLiteDatabase groupDb = null;
		List<NameEntry> existingNameTemps = new ArrayList<NameEntry>();
		try {
			File[] existingDirs = null;

			try {
				// Flag 0 is read-write without create, so a missing file throws and the catch
				// creates the database along with its table.
				nameTempDb = SQLiteDatabase.openDatabase(AppUtils.nameTempDbPath, null, 0);
			} catch (Exception e) {
				nameTempDb = SQLiteDatabase.openOrCreateDatabase(AppUtils.nameTempDbPath, null);
				nameTempDb.execSQL(" CREATE TABLE name_temp(dirname TEXT PRIMARY KEY, name TEXT)");
			}

			existingDirs = new File(AppLockHelper.APP_DIR).listFiles();
			nameCursor = nameTempDb.rawQuery("select dirname, name from name_temp", null);
			while (nameCursor.moveToNext()) {
				String dirName = nameCursor.getString(0);
				String name = nameCursor.getString(1);
				boolean dirFound = false;
				// Rows are kept here even when their directory is gone, so their keys are not
				// reinserted below.
				existingNameTemps.add(new NameEntry(dirName, name));
				for (File curDir : existingDirs) {
					if (curDir.getName().equals(dirName)) {
						dirFound = true;
					}
				}
				if (dirFound == false) {
					AppUtils.deleteNameTemp(dirName);
				}
			}
			// Fields are set to null once closed so the finally block skips them.
			nameTempDb.close();
			nameTempDb = null;
			nameCursor.close();
			nameCursor = null;
			int insertedIndex = 0;
			// The flag is written only after every group row is processed, so an exception leaves
			// it false and the seeding runs again next time.
			if (PreferenceHelper.getAppPreferences(context).getBoolean("shared:pref/firstNameTempInsert", false) == false) {
				groupDb = new DatabaseHelper(context).getWritableDatabase();
				groupCursor = groupDb.rawQuery("select key, name from lockgroup order by idx asc ", null);
				while (groupCursor.moveToNext()) {
					String key = groupCursor.getString(0);
					String name = groupCursor.getString(1);
					boolean keyFound = false;
					for (NameEntry curEntry : existingNameTemps) {
						if (curEntry.dirName.equals(key))
							keyFound = true;
					}
					if (keyFound == false) {
						AppUtils.insertNameTemp(key, name);
						insertedIndex++;
					}
				}
				PreferenceHelper.putAppPreference(context, "shared:pref/firstNameTempInsert", true);
			}
		} catch (Exception e) {
			// Errors are logged but not rethrown, so the thread simply ends.
			Log.e(AppUtils.logTag, null, e);
		} finally {
			if (nameCursor != null) {
				try {
					nameCursor.close();
				} catch (SQLException e) {
				}
				nameCursor = null;
			}
			if (nameTempDb != null) {
				try {
					nameTempDb.close();
				} catch (SQLException e) {
				}
				nameTempDb = null;
			}
			if (groupCursor != null) {
				try {
					groupCursor.close();
				} catch (SQLException e) {
				}
				groupCursor = null;
			}
			if (groupDb != null) {
				try {
					groupDb.close();
				} catch (SQLException e) {
				}
				groupDb = null;
			}
			existingNameTemps.clear();
		}
	}
}
