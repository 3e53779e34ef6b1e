package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.loader.LockGroupRenameTask;
import com.lanravex.android.droidpl2.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RekeyGroupsTest {

	@Test
	public void renamesTheVaultsForTheNewPin() throws Exception {
		FileLockHost host = new FileLockHost().start();
		File vault = host.lockGroup("G", write(ext("a.txt"), bytes(10, 1)));

		// as SettingActivity runs it once the new PIN is stored
		String newCode = AesKeyCrypto.encryptToHex("5678", SECRET);
		final List<Integer> done = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				done.add(msg.what);
			}
		};
		new LockGroupRenameTask(host.main, handler, new ProgressDialog(host.main), newCode).start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done.contains(210);
			}
		});

		File rekeyed = new File(vault.getParent(), vault.getName().substring(0, 32) + newCode);
		assertFalse(vault.exists());
		assertTrue(rekeyed.isDirectory());
		Cursor c = new DatabaseHelper(app()).getReadableDatabase().rawQuery("select key, destpath from lockgroup", null);
		assertTrue(c.moveToNext());
		assertEquals(rekeyed.getName(), c.getString(0));
		assertEquals(rekeyed.getPath(), c.getString(1));
		c.close();
		assertEquals("G", AppUtils.getTempName(rekeyed.getName()));
		assertEquals("5678", AesKeyCrypto.fromHex(rekeyed.getName().substring(32), SECRET));
	}
}
