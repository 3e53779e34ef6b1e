package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanravex.android.droidpl2.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UnlockGroupTest {

	@Test
	public void unlocksAWholeGroupBackToAFolder() throws Exception {
		FileLockHost host = new FileLockHost().start();
		byte[] a = bytes(10240, 1), b = bytes(10241, 2), c = bytes(3, 3);
		File vault = host.lockGroup("G", write(ext("src/a.bin"), a), write(ext("src/b.bin"), b), write(ext("src/d/c.bin"), c).getParentFile());
		ext("dst").mkdirs();
		final LockActivity lock = host.tab("lock");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lock.items.size() == 1;
			}
		});

		// the unlock screen, its folder picked in the explorer
		lock.onRdClick(0);
		LockRDActivity rd = Robolectric.buildActivity(LockRDActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
		assertEquals(ext("src").getPath(), rd.selectedPathView.getText().toString());
		rd.openDfButton.performClick();
		rd.onActivityResult(201, Activity.RESULT_OK, FileManagerTest.pickDst(201));
		rd.moveButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent result = shadowOf(rd).getResultIntent();
		assertEquals(ext("dst").getPath(), result.getStringExtra("movepath"));

		// the lock tab hands it to the service: DeleteGroupTask decrypts and removes the group
		host.codes.clear();
		lock.onActivityResult(101, Activity.RESULT_OK, result);
		host.waitForCode(211);
		assertArrayEquals(a, Files.readAllBytes(ext("dst/a.bin").toPath()));
		assertArrayEquals(b, Files.readAllBytes(ext("dst/b.bin").toPath()));
		assertArrayEquals(c, Files.readAllBytes(ext("dst/d/c.bin").toPath()));
		assertFalse(vault.exists());
		assertEquals(0, new DatabaseHelper(app()).getReadableDatabase().rawQuery("select * from lockgroup", null).getCount());
		assertEquals(0, lock.items.size());
	}

	@Test
	public void keepsTheGroupWhenAFileNameIsTaken() throws Exception {
		FileLockHost host = new FileLockHost().start();
		File vault = host.lockGroup("G", write(ext("a.bin"), bytes(10, 1)));
		write(ext("dst/a.bin"), bytes(5, 2));
		LockActivity lock = LockTabTest.lockTab(host, 1);
		lock.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("type", 103).putExtra("position", 0).putExtra("movepath", ext("dst").getPath()));
		waitFor(() -> !host.main.isFileServiceRunning());
		assertNotNull(LockGroupTest.child(vault, "a.bin"));
	}
}
