/*
 * Checks that start-up reconciles the name_temp table with the lock groups, and that the app
 * follows media mount broadcasts. It seeds a lockgroup row that has a folder but no name_temp row,
 * plus a name_temp row for a group that does not exist. After booting the host, it waits until the
 * kept group's name appears and checks that the stale one is gone. Then an unmount broadcast must
 * make MainActivity report not foreground, and a mount broadcast must make it report foreground
 * again.
 */
package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest {

	@Test
	public void syncsNameTempAtStartAndFollowsTheCardMount() throws Exception {
		// Starting from an empty external directory keeps folders left by other tests out of the
		// sync.
		delete(new File(AppLockHelper.EXTERNAL_DIR));
		seedKeys();
		// a group whose name_temp row is missing, and a name_temp row whose folder is gone
		final String key = "0123456789abcdef0123456789abcdefkey";
		new File(AppLockHelper.APP_DIR, key).mkdirs();
		SQLiteDatabase db = new DatabaseHelper(app()).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("name", "Kept");
		row.put("key", key);
		row.put("destpath", new File(AppLockHelper.APP_DIR, key).getPath());
		db.insert("lockgroup", null, row);
		db.close();
		// gone names no folder and no lockgroup row, so the sync must drop it.
		AppUtils.insertNameTemp("gone", "Stale");

		FileLockHost host = new FileLockHost().boot();
		// The sync finishes after boot returns, so the test polls until the missing name row has
		// been added.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Kept".equals(AppUtils.getTempName(key));
			}
		});
		assertNull(AppUtils.getTempName("gone"));

		// the card's mount state follows the media broadcasts
		app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(new File(AppLockHelper.EXTERNAL_DIR))));
		// Idling lets the receiver handle the broadcast before its effect is checked.
		idle();
		assertFalse(MainActivity.isForeground());
		app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(AppLockHelper.EXTERNAL_DIR))));
		idle();
		assertTrue(MainActivity.isForeground());
	}
}
