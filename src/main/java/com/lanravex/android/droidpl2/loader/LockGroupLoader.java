/*
 * Builds the list of lock groups shown to the user and posts it with message 202. Rows of the
 * lockgroup table come first, in idx order, and each row's key is noted in existingKeys. Every
 * subdirectory of the app directory whose name is not a noted key, tmp or data is then appended as
 * a placeholder entry. Cancellation or an exception ends the run without a message, and the
 * finally block closes the cursor and database on every path.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.model.IconInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * lock group scanner
 *  - loads the lock groups stored in the database
 *  - adds an entry for every lock group folder on disk that is missing from the database
 */
public class LockGroupLoader extends Thread {

	private static final String TAG = LockGroupLoader.class.getSimpleName();

	private Context context;
	private Handler handler;
	private boolean cancelled;

	public void setCancelled(boolean cancelled) {this.cancelled = cancelled; }

	/**
	 * Keys are stored with null values and only containsKey is used, so this map acts as a set.
	 */
	Map existingKeys = new HashMap();

	public LockGroupLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void run() {

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {

            List<IconInfo> l = new ArrayList<IconInfo>();

            db = new DatabaseHelper(context).getWritableDatabase();

            cursor = db.rawQuery("select idx, name, " +
                    "filecount, directorycount, " +
                    "sourcepath, destpath, " +
                    "key, regdate " +
                    "from lockgroup order by idx asc ", null);

            while (cursor.moveToNext()) {

                // Checked once per row; returning here still runs the finally block.
                if(cancelled) return;

                IconInfo i = new IconInfo();

                i.setIndex(cursor.getInt(0));
                i.setName(cursor.getString(1));
                i.setFileCount(cursor.getInt(2));
                i.setDirectoryCount(cursor.getInt(3));
                i.setSourcePath(cursor.getString(4));
                i.setDestPath(cursor.getString(5));
                i.setKey(cursor.getString(6));
                i.setRegDate(cursor.getString(7));

                l.add(i);
                existingKeys.put(String.valueOf(i.getKey()), null);

            } // while


            // now scan directory
            File appDir = new File(AppLockHelper.APP_DIR);
            // listFiles returns null if the directory is missing or unreadable, and the database
            // rows are then posted alone.
            File[] files = appDir.listFiles();

            if (files != null) {

                int deletedCount = 0;
                int idx = 0;
                while (idx < files.length) {

                    File file = files[idx];

                    if(file.isDirectory() == false) { idx++; continue; }

                    if(cancelled) return;

                    if (file.getName().equals("tmp")    || file.getName().equals("data")        ) {
                        idx ++; continue; }

                    // A directory belongs to a stored group when its name equals that group's key.
                    if(existingKeys.containsKey(file.getName())) { idx ++; continue; }

                    // deleted one.
                    idx++;
                    // Placeholders are numbered from 1 in listing order, so the second unmatched
                    // folder gets the deleted-group label followed by 2.
                    deletedCount++;
                    IconInfo ii = new IconInfo();

                    // The -1 index and counts mark the entry as having no database row, while
                    // destpath keeps the folder's path.
                    ii.setIndex(-1);
                    ii.setName(context.getString(StringResourceIds.lockgroupscanner_deleted_lock_group) + deletedCount);
                    ii.setFileCount(-1);
                    ii.setDirectoryCount(-1);
                    ii.setSourcePath(AppLockHelper.EXTERNAL_DIR);
                    ii.setDestPath(file.getPath());
                    ii.setRegDate("-");

                    l.add(ii);
                    existingKeys.put(String.valueOf(ii.getKey()), null);

                } // while
            } // if

			if(cancelled) return;

			Message message = handler.obtainMessage(202); // groups found
			message.obj = l;

			message.sendToTarget();

            // The map is cleared only on this path; cancel and error exits leave it filled.
            existingKeys.clear();

		} 
		catch (Exception e) { Log.e(TAG, null, e); }
		finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		} // finally
	}
}
