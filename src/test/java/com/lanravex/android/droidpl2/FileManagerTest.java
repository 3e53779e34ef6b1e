package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static com.lanravex.android.droidpl2.FindActivityTest.position;
import static com.lanravex.android.droidpl2.FindActivityTest.waitForItem;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanravex.android.droidpl2.listitems.AppInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	static void check(FindActivity find, String name) {
		find.adapter.getView(position(find, name), null, find.listView).findViewById(IdResources.findlist_item_checked).performClick();
	}

	/** The folder picker (type 600) as started by the find screen: opens "dst" and confirms it. */
	static Intent pickDst(int requestCode) throws Exception {
		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(600, started.getIntExtra("type", 0));
		final DFExplorerActivity picker = Robolectric.buildActivity(DFExplorerActivity.class, started).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picker.items.size() > 0;
			}
		});
		for (int i = 0; i < picker.items.size(); i++) {
			if (((AppInfoItem) picker.items.get(i)).getName().equals("dst")) picker.currentListView.performItemClick(null, i, 0);
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picker.currentPath.equals(ext("dst").getPath()) && picker.loadingProgress.getVisibility() != 0;
			}
		});
		picker.confirmButton.performClick();
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent();
	}

	@Test
	public void copiesMovesAndDeletesThroughTheService() throws Exception {
		FileLockHost host = new FileLockHost().start();
		byte[] a = bytes(5000, 1);
		write(ext("src/a.txt"), a);
		write(ext("src/b.txt"), bytes(10, 2));
		write(ext("src/c.txt"), bytes(10, 3));
		ext("dst").mkdirs();
		FindActivity find = host.tab("find");
		waitForItem(find, "src");
		find.listView.performItemClick(null, position(find, "src"), 0);
		waitForItem(find, "a.txt");
		find.menuButton.performClick();

		// copy: a.txt into the picked folder (request 202, code 221)
		check(find, "a.txt");
		find.copyButton.performClick();
		find.onActivityResult(202, Activity.RESULT_OK, pickDst(202));
		host.waitForCode(221);
		assertArrayEquals(a, Files.readAllBytes(ext("dst/a.txt").toPath()));
		assertTrue(ext("src/a.txt").exists());

		// move: b.txt (request 203, code 222)
		check(find, "a.txt");
		check(find, "b.txt");
		find.moveButton.performClick();
		find.onActivityResult(203, Activity.RESULT_OK, pickDst(203));
		host.waitForCode(222);
		assertTrue(ext("dst/b.txt").exists());
		assertFalse(ext("src/b.txt").exists());

		// delete: c.txt after the confirmation (code 223)
		check(find, "b.txt");
		check(find, "c.txt");
		find.deleteButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.waitForCode(223);
		assertFalse(ext("src/c.txt").exists());
		assertTrue(ext("src/a.txt").exists());
	}

	@Test
	public void copyIntoItsOwnFolderKeepsTheFile() throws Exception {
		FileLockHost host = new FileLockHost().start();
		byte[] a = bytes(5000, 1);
		write(ext("src/a.txt"), a);
		FindActivity find = host.tab("find");
		waitForItem(find, "src");
		find.listView.performItemClick(null, position(find, "src"), 0);
		waitForItem(find, "a.txt");
		find.menuButton.performClick();
		check(find, "a.txt");
		find.onActivityResult(202, Activity.RESULT_OK, new Intent().putExtra("selDirectory", ext("src").getPath()));
		host.waitForCode(221);
		assertArrayEquals(a, Files.readAllBytes(ext("src/a.txt").toPath()));
	}
}
