/*
 * Checks that cancelling a group task leaves the files as they were. The first test adds 300 files
 * to a group, cancels the add by its notification id through the service, and compares the vault
 * listing before and after. The second cancels the open of a locked file, then checks that the
 * locked copy remains and that no decrypted copy is left in the group's external folder.
 */
package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupCancelTest {

	@Test
	public void cancelledAddKeepsTheGroupsEarlierFiles() throws Exception {
		final FileLockHost host = new FileLockHost().start();
		File vault = host.lockGroup("G", write(ext("a.txt"), bytes(10, 1)));
		String[] before = vault.list();
		LockActivity lock = LockTabTest.lockTab(host, 1);
		LockContentActivity content = GroupContentTest.open(host, lock);
		ArrayList<String> picked = new ArrayList<String>();
		// 300 files keep the add running while the cancel is sent.
		for (int i = 0; i < 300; i++) {
			picked.add(write(ext("many/f" + i + ".txt"), bytes(10, i)).getPath());
		}
		content.onActivityResult(221, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pathList", picked));
		// Cleared so waitForCode reacts only to codes from this add.
		host.codes.clear();
		lock.onActivityResult(105, Activity.RESULT_OK, shadowOf(content).getResultIntent());

		// DecryptTask runs (notification 86) and is cancelled through the service
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits until notification 86 is posted, so the cancel reaches a task that is running.
		waitFor(() -> shadowOf(manager).getNotification(86) != null);
		host.main.watchService.onCancelFileTask(86);
		host.waitForCode(357);
		// Also waits for the file service to stop, so the listing is read after the task has
		// ended.
		waitFor(() -> !host.main.isFileServiceRunning());
		// The same names as before the add, so the group's earlier files were kept.
		assertArrayEquals(before, vault.list());
	}

	@Test
	public void cancelledOpenKeepsTheLockedFile() throws Exception {
		FileLockHost host = new FileLockHost().start();
		File vault = host.lockGroup("G", write(ext("notes.txt"), bytes(100, 5)));
		File locked = LockGroupTest.child(vault, "notes.txt");
		LockContentActivity content = GroupContentTest.open(host, LockTabTest.lockTab(host, 1));

		// the tap hands the decryption to the open thread; the progress dialog is cancelled
		// (CancelListener) before that thread wakes, so the decryption stops at its first chunk
		synchronized (content.transferThread) {
			// These steps run while the test holds transferThread's monitor, so they finish before
			// that thread can take it.
			content.listView.performItemClick(null, GroupContentTest.position(content, "notes.txt"), 0);
			content.progressDialog.cancel();
			idle();
		}
		// A progress max of 0 is taken as the open having stopped.
		waitFor(() -> content.progressDialog.getMax() == 0);
		assertTrue(locked.exists());
		// The group's folder in external storage is empty, so no decrypted copy was left.
		assertEquals(0, ext(vault.getName()).list().length);
	}
}
