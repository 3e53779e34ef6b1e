/*
 * Renames each managed lock-group directory under AppLockHelper.APP_DIR to the first 32 characters
 * of its name plus a suffix, then updates the matching lockgroup row. run first loads each key's
 * idx from the database. It then counts directories to size the progress dialog and walks the
 * listing again to rename and record the changes. Message 210 is posted whether the listing fails,
 * the walk completes or an exception aborts it, and the cursor and database are closed in finally.
 */
package com.lanravex.android.droidpl2.loader;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LockGroupRenameTask extends Thread {

	private static final String TAG = LockGroupRenameTask.class.getSimpleName();

    private Context context;
    private Handler handler;

    /**
     * Maps a lockgroup key, which is also a directory name, to its idx; it is filled once at the
     * start of run.
     */
    Map idxByKey = new HashMap();
    ProgressDialog progressDialog;
    private String suffix;

    public LockGroupRenameTask(Context context, Handler handler, ProgressDialog d, String suffix) {
        this.context = context;
        this.handler = handler;
        this.progressDialog = d;
        this.suffix = suffix;
    }

	@Override
	public void run() {

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {

			db = new DatabaseHelper(context).getWritableDatabase();

			// read keys from db
			cursor = db.rawQuery("select key, idx from lockgroup order by idx asc ", null);
			while (cursor.moveToNext()) {
				String k = cursor.getString(0);
				int idx = cursor.getInt(1);
				idxByKey.put(k, idx);
			}

			// first, scan lock group directory
			File appDir = new File(AppLockHelper.APP_DIR);
			File[] files = appDir.listFiles();

			if (files == null) { // lock directory cannot be listed
				handler.obtainMessage(210) // rename done
						.sendToTarget();
				return;
			}	// if

            // # of directory count
            int dirCount = 0;
            File f = null;
            for(int i=0;i<files.length;i++) {
                f = files[i];

                if(f.isDirectory() == false) continue;

                dirCount++;

                if(f.getName().equals("tmp")) continue;

            }
            // The count includes tmp, and the second pass advances progress for tmp too, so three
            // directories including tmp give progress 1, 2, 3 of 3.
            progressDialog.setMax(dirCount);


			int fileIdx = 0;
            dirCount = 0;
			while (fileIdx < files.length) {

				File file = files[fileIdx];

				if (file.isDirectory()  == false) { // skip plain files
					fileIdx ++;
					continue;
				} // if

                dirCount++;
                progressDialog.setProgress(dirCount);

                if(file.getName().equals("tmp")) {
                    fileIdx++;
                    continue;
                }

				// Unmanaged directories are left untouched. A managed 40-character name keeps its
				// first 32 characters plus the suffix, while a name shorter than 32 throws, and
				// the outer catch ends the walk and still sends 210.
				if(idxByKey.containsKey(file.getName()) == true) {
					// ok, this directory is managed

						int idx = (Integer) idxByKey.get(file.getName());

						// change folder name
						String name = file.getName().substring(0, 32) + suffix;
						File changedFile= new File(file.getParent() + File.separator + name);

						// The database changes only when the rename succeeds; a failed rename
						// leaves both the directory and its row unchanged.
						boolean b = file.renameTo(changedFile);
						if(b) {

							// update Db
                            String keyN = null;
                            String name2 = null;
                            Cursor c = null;
                            // The old key and name are read before the update so updateNameTemp
                            // receives them; if no row matches, both stay null.
                            String sql = "select key, name from lockgroup where idx = " + idx;

                            try {
                                c = db.rawQuery(sql, null);

                                if(c.moveToNext()) {
                                    keyN = c.getString(0);
                                    name2 = c.getString(1);
                                }
                            }
                            catch (Exception lE) {
                                Log.e(TAG, null, lE);
                            }
                            finally {
                                try {
                                    if(c != null) c.close();
                                } catch (SQLException se) {}
                            }

							Object[] params = { name, changedFile.getPath(), idx };

							// Binds the new key, the renamed path and the idx.
							db.execSQL("update lockgroup set key = ?, destpath = ? where idx = ?", params);

                            AppUtils.updateNameTemp(name, keyN, name2);
						}
				} // if

				fileIdx ++;
			}

			handler.obtainMessage(210).sendToTarget(); // rename done
		} catch (Exception e) {
			// After an exception, 210 is still sent so the waiting UI can finish.
			Log.e(TAG, null, e);
			handler.obtainMessage(210).sendToTarget(); // rename done
		} finally {

			if (cursor != null) cursor.close();

			if (db != null) db.close();

		} // finally
	}
}
