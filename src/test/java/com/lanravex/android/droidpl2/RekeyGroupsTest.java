/*
 * Checks that a new PIN renames an existing lock group's vault folder and updates its lockgroup
 * row. A group G is locked with one file, and a new code is encrypted and stored. SettingActivity
 * then receives that code as a request-300 result. Once settings finishes, the folder must end in
 * the new code after its first 32 characters, and the row's key and destpath must match the new
 * folder.
 */
package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RekeyGroupsTest {

	@Test
	public void renamesTheVaultsForTheNewPin() throws Exception {
		FileLockHost host = new FileLockHost().start();
		File vault = host.lockGroup("G", write(ext("a.txt"), bytes(10, 1)));

		// the PIN screen stores the new code and hands it to the settings screen (request 300)
		String newCode = AesKeyCrypto.encryptToHex("5678", SECRET);
		PreferenceHelper.putAppPreference(app(), "shared:pref/authCode", newCode);
		final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Calling onActivityResult directly feeds in the result the PIN screen returns, without
		// starting that screen.
		settings.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("encryptAuthCode", newCode));
		// Settings finishes once the rename is done, so the test polls isFinishing.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return settings.isFinishing();
			}
		});

		// Example: a vault named P plus the old code, where P is its first 32 characters, must
		// become P plus newCode in the same parent folder.
		File rekeyed = new File(vault.getParent(), vault.getName().substring(0, 32) + newCode);
		assertFalse(vault.exists());
		assertTrue(rekeyed.isDirectory());
		Cursor c = new DatabaseHelper(app()).getReadableDatabase().rawQuery("select key, destpath from lockgroup", null);
		assertTrue(c.moveToNext());
		assertEquals(rekeyed.getName(), c.getString(0));
		assertEquals(rekeyed.getPath(), c.getString(1));
		c.close();
		// getTempName must resolve the new folder name to G, so the group's display name moves
		// with the rename.
		assertEquals("G", AppUtils.getTempName(rekeyed.getName()));
		// Decrypting the part after character 32 with SECRET must give back the new PIN.
		assertEquals("5678", AesKeyCrypto.fromHex(rekeyed.getName().substring(32), SECRET));
	}
}
