/*
 * Deletes one lock group: reads its key from the lockgroup row at groupIdx, deletes that row,
 * removes the key's name entry and the group folder, then requests a media rescan.
 */
package com.lanravex.android.droidpl2.task;

import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;

public class GroupDeleteTask extends BackgroundTask {
	@Override
	public void work() {
		String key = null;
		String sql = "select key from lockgroup where idx = " + this.groupIdx;
		Cursor c = null;
		try {
			c = database.rawQuery(sql, null);
			// Only the first row is read; if the lookup fails, key stays null.
			if (c.moveToNext()) {
				key = c.getString(0);
			}
		} catch (Exception e) {
			Log.e(tag, null, e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (SQLException e) {
				}
			}
		}
		// The row delete runs even when the key lookup failed.
		database.execSQL("delete from lockgroup where idx = ?", new Object[]{groupIdx});
		if (key != null) {
			// The name entry is removed only when a key was found.
			AppUtils.deleteNameTemp(key);
		}
		deleteDestination();
		DebugLog.debug(tag, "media scan file >> " + "file://" + Environment.getExternalStorageDirectory());
		// Requests a media scan of external storage so the media index drops the deleted files.
		MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
	}
}
