package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static com.lanravex.android.droidpl2.FileManagerTest.check;
import static com.lanravex.android.droidpl2.FindActivityTest.position;
import static com.lanravex.android.droidpl2.FindActivityTest.waitForItem;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.LockItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LockGroupTest {

	/** The vault folders under APP_DIR (not tmp or data). */
	static File[] vaults() {
		return new File(AppLockHelper.APP_DIR).listFiles(f -> f.isDirectory() && !f.getName().equals("tmp") && !f.getName().equals("data"));
	}

	static File child(File dir, String plainName) throws Exception {
		for (File f : dir.listFiles()) {
			if (AesKeyCrypto.fromHex(f.getName(), SECRET).equals(plainName)) return f;
		}
		return null;
	}

	/** Locks src/p.txt and the folder src/sub into the group "Trip" from the find screen. */
	static FindActivity lockTrip(FileLockHost host, boolean deleteOriginals) throws Exception {
		FindActivity find = host.tab("find");
		// the agreement comes once
		String agree = find.getString(StringResourceIds.findactivity_file_lock_agreement_positive_btn);
		AlertDialog agreement = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& agree.equals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString())).findFirst().get();
		agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(PreferenceHelper.getAppPreferences(find).getBoolean("shared:pref/agreeFileLock", false));

		waitForItem(find, "src");
		find.listView.performItemClick(null, position(find, "src"), 0);
		waitForItem(find, "p.txt");
		find.menuButton.performClick();
		check(find, "p.txt");
		check(find, "sub");

		// this edition is free and not registered: the lock button offers the upgrade only
		find.lockButton.performClick();
		assertNull(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LockGroupSelectDialog).findFirst().orElse(null));
		// and so does the group dialog's select button
		find.showDialog(LayoutIds.lock_generate);
		LockGroupSelectDialog group = (LockGroupSelectDialog) dialog(find, LayoutIds.lock_generate);
		group.groupNameEdit.setText("Trip");
		group.deleteDataCheckBox.setChecked(deleteOriginals);
		group.selectButton.performClick();
		assertTrue(group.isShowing());
		assertTrue(vaults() == null || vaults().length == 0);

		// past the licence check the dialog hands the group to the service
		group.submitGroup("Trip");
		host.waitForCode(203);
		return find;
	}

	@Test
	public void locksSelectedFilesIntoANewGroup() throws Exception {
		FileLockHost host = new FileLockHost().start();
		byte[] p = bytes(3000, 1);
		write(ext("src/p.txt"), p);
		write(ext("src/sub/q.txt"), bytes(20, 2));
		write(ext("src/keep.txt"), bytes(20, 3));
		lockTrip(host, true);
		assertEquals(Boolean.TRUE, host.maps.get(0).get("deldata"));

		// the vault: <uuid><stored auth code>, names and contents encrypted
		File vault = vaults()[0];
		String authCode = PreferenceHelper.getAppPreferences(app()).getString("shared:pref/authCode", null);
		assertEquals(32 + authCode.length(), vault.getName().length());
		assertTrue(vault.getName().endsWith(authCode));
		File lockedP = child(vault, "p.txt");
		assertFalse(Arrays.equals(p, Files.readAllBytes(lockedP.toPath())));
		assertNotNull(child(child(vault, "sub"), "q.txt"));

		// the group row and its name_temp row; the originals are gone, the unchecked file stays
		SQLiteDatabase db = new DatabaseHelper(app()).getReadableDatabase();
		Cursor c = db.rawQuery("select name, filecount, directorycount, sourcepath, destpath from lockgroup", null);
		assertTrue(c.moveToNext());
		assertEquals("Trip", c.getString(0));
		assertEquals(2, c.getInt(1));
		assertEquals(1, c.getInt(2));
		assertEquals(ext("src").getPath(), c.getString(3));
		assertEquals(vault.getPath(), c.getString(4));
		c.close();
		db.close();
		assertEquals("Trip", AppUtils.getTempName(vault.getName()));
		assertFalse(ext("src/p.txt").exists());
		assertFalse(ext("src/sub").exists());
		assertTrue(ext("src/keep.txt").exists());

		// the lock tab shows the group
		final LockActivity lock = host.tab("lock");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lock.items.size() == 1;
			}
		});
		assertEquals("Trip", ((LockItem) lock.items.get(0)).getName());
		assertEquals(vault.getPath(), ((LockItem) lock.items.get(0)).getExtra());
	}

	@Test
	public void keepsAnOriginalThatFailsToLock() throws Exception {
		FileLockHost host = new FileLockHost().start();
		// its encrypted name (256 hex digits) is too long for a file name, so it can't be written
		File longName = write(ext("n".repeat(116) + ".txt"), bytes(10, 1));
		host.lockGroup("G", longName, write(ext("b.txt"), bytes(10, 2)));
		assertTrue(longName.exists());
	}
}
