package com.lanravex.android.droidpl2.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanravex.android.droidpl2.AppLockFixture;
import com.lanravex.android.droidpl2.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockBackupThreadTest {

	/** A backed-up lock list comes back whole, lock, fake and method included. */
	@Test
	public void backupThenRestoreBringsTheRowsBack() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final List<Integer> results = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.what);
			}
		};
		AppLockFixture.lockRow("com.example.mail", false, true, "pattern");
		new AppLockBackupThread(AppLockFixture.app(), handler, 880).run();

		SQLiteDatabase db = new DatabaseHelper(AppLockFixture.app()).getWritableDatabase();
		db.execSQL("delete from applock");
		db.close();
		assertNull(AppLockFixture.row("com.example.mail"));

		new AppLockBackupThread(AppLockFixture.app(), handler, 881).run();
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[883, 892]", results.toString());
		assertEquals("0,1,pattern", AppLockFixture.row("com.example.mail"));
	}
}
