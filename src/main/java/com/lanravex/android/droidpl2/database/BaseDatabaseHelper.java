/*
 * Abstract SQLiteOpenHelper base for the app's helpers; subclasses hand a context, a database file
 * path and a schema version to the framework helper.
 */
package com.lanravex.android.droidpl2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

	public BaseDatabaseHelper(Context context, String databaseFilePath, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, databaseFilePath, null, version);
	}
}
