package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.listitems.AppInfoItem;
import com.lanravex.android.droidpl2.listitems.LockContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GroupContentTest {

	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static int position(LockContentActivity content, String name) {
		for (int i = 0; i < content.items.size(); i++) {
			if (((LockContentItem) content.items.get(i)).getName().equals(name)) return i;
		}
		return -1;
	}

	static LockContentItem item(LockContentActivity content, String name) {
		return (LockContentItem) content.items.get(position(content, name));
	}

	/** The lock tab's only group opened by a tap, as LockItemClickListener starts it. */
	static LockContentActivity open(FileLockHost host, LockActivity lock) throws Exception {
		lock.listView.performItemClick(null, 0, 0);
		Intent started = shadowOf(app()).getNextStartedActivity();
		final LockContentActivity content = Robolectric.buildActivity(LockContentActivity.class, started).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content.items.size() > 0;
			}
		});
		return content;
	}

	@Test
	public void showsOpensAndRenamesTheGroupsFiles() throws Exception {
		FileLockHost host = new FileLockHost().start();
		byte[] notes = bytes(100, 7);
		host.lockGroup("G", write(ext("photo.png"), png()), write(ext("notes.txt"), notes), write(ext("d/x.txt"), bytes(5, 1)).getParentFile());
		final LockContentActivity content = open(host, LockTabTest.lockTab(host, 1));

		// names decrypted; the image gets its thumbnail
		assertTrue(position(content, "photo.png") >= 0 && position(content, "notes.txt") >= 0 && position(content, "d") >= 0);
		content.listLoader.setSuspended(false);
		content.listLoader.resizeAndNotify(0, content.items.size() - 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !item(content, "photo.png").isLocked();
			}
		});

		// a tap opens a decrypted copy
		content.listView.performItemClick(null, position(content, "notes.txt"), 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app()).peekNextStartedActivity() != null;
			}
		});
		Intent view = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertArrayEquals(notes, Files.readAllBytes(new File(view.getData().getPath()).toPath()));

		// rename inside the group: the new name is stored encrypted
		File before = item(content, "notes.txt").getFile();
		content.listView.getOnItemLongClickListener().onItemLongClick(content.listView, null, position(content, "notes.txt"), 0);
		FileInfoDialog info = (FileInfoDialog) dialog(content, LayoutIds.file_info_detail);
		info.findViewById(IdResources.change_f_name).performClick();
		info.nameEdit.setText("memo.txt");
		info.findViewById(IdResources.c_name_btn).performClick();
		assertFalse(before.exists());
		assertEquals("memo.txt", AesKeyCrypto.fromHex(item(content, "memo.txt").getFile().getName(), SECRET));
	}

	static void check(LockContentActivity content, String name) {
		content.fileAdapter.getView(position(content, name), null, content.listView).findViewById(IdResources.lockcontent_item_checked).performClick();
	}

	/** The picker for files (type 601): select mode, the named files picked, originals deleted. */
	static Intent pickFiles(String... names) throws Exception {
		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(601, started.getIntExtra("type", 0));
		final DFExplorerActivity picker = Robolectric.buildActivity(DFExplorerActivity.class, started).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picker.items.size() > 0 && picker.loadingProgress.getVisibility() != 0;
			}
		});
		picker.confirmButton.performClick();
		for (String name : names) {
			for (int i = 0; i < picker.items.size(); i++) {
				if (((AppInfoItem) picker.items.get(i)).getName().equals(name)) picker.currentListView.performItemClick(null, i, 0);
			}
		}
		picker.confirmButton.performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		((android.widget.CheckBox) ReflectionHelpers.getField(ReflectionHelpers.getField(confirm, "mAlert"), "mView")).setChecked(true);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return shadowOf(picker).getResultIntent();
	}

	@Test
	public void addsRestoresAndDeletesItems() throws Exception {
		FileLockHost host = new FileLockHost().start();
		byte[] a = bytes(9000, 1), n = bytes(50, 2);
		File vault = host.lockGroup("G", write(ext("a.txt"), a), write(ext("b.txt"), bytes(20, 3)));
		ext("dst").mkdirs();
		LockActivity lock = LockTabTest.lockTab(host, 1);

		// add: files picked in the explorer (601) come back as type 330; DecryptTask locks them in
		LockContentActivity content = open(host, lock);
		write(ext("new.txt"), n);
		content.insertButton.performClick();
		content.onActivityResult(221, Activity.RESULT_OK, pickFiles("new.txt"));
		assertEquals(330, shadowOf(content).getResultIntent().getIntExtra("type", 0));
		host.codes.clear();
		lock.onActivityResult(105, Activity.RESULT_OK, shadowOf(content).getResultIntent());
		host.waitForCode(357);
		assertFalse(ext("new.txt").exists());
		assertNotNull(LockGroupTest.child(vault, "new.txt"));
		assertEquals(3, count(vault));

		// restore a.txt into dst (600, type 331): MoveTask decrypts it out of the group
		content = open(host, lock);
		content.showMenuButton.performClick();
		check(content, "a.txt");
		content.restoreButton.performClick();
		content.onActivityResult(222, Activity.RESULT_OK, FileManagerTest.pickDst(222));
		host.codes.clear();
		lock.onActivityResult(105, Activity.RESULT_OK, shadowOf(content).getResultIntent());
		host.waitForCode(358);
		assertArrayEquals(a, Files.readAllBytes(ext("dst/a.txt").toPath()));
		assertNull(LockGroupTest.child(vault, "a.txt"));

		// delete b.txt from the group (type 332)
		content = open(host, lock);
		content.showMenuButton.performClick();
		check(content, "b.txt");
		content.deleteButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(332, shadowOf(content).getResultIntent().getIntExtra("type", 0));
		host.codes.clear();
		lock.onActivityResult(105, Activity.RESULT_OK, shadowOf(content).getResultIntent());
		host.waitForCode(358);
		assertNull(LockGroupTest.child(vault, "b.txt"));
		assertFalse(ext("dst/b.txt").exists());
		assertEquals(1, count(vault));
	}

	@Test
	public void keepsAnOriginalThatFailsToLock() throws Exception {
		FileLockHost host = new FileLockHost().start();
		host.lockGroup("G", write(ext("a.txt"), bytes(10, 1)));
		LockActivity lock = LockTabTest.lockTab(host, 1);
		LockContentActivity content = open(host, lock);
		// added with the originals deleted; its encrypted name is too long for a file name
		File longName = write(ext("n".repeat(116) + ".txt"), bytes(10, 2));
		content.onActivityResult(221, Activity.RESULT_OK, new Intent().putExtra("delData", true)
				.putStringArrayListExtra("pathList", new ArrayList<String>(Arrays.asList(longName.getPath()))));
		host.codes.clear();
		lock.onActivityResult(105, Activity.RESULT_OK, shadowOf(content).getResultIntent());
		host.waitForCode(357);
		assertTrue(longName.exists());
	}

	@Test
	public void restoreKeepsALockedFileWhoseNameIsTaken() throws Exception {
		FileLockHost host = new FileLockHost().start();
		File vault = host.lockGroup("G", write(ext("a.txt"), bytes(10, 1)));
		File locked = LockGroupTest.child(vault, "a.txt");
		write(ext("dst/a.txt"), bytes(5, 2));
		LockActivity lock = LockTabTest.lockTab(host, 1);
		host.codes.clear();
		lock.onActivityResult(105, Activity.RESULT_OK, new Intent().putExtra("type", 331).putExtra("idx", LockTabTest.item(lock, 0).getItemId())
				.putExtra("path", ext("dst").getPath()).putExtra("sourcePath", vault.getPath())
				.putStringArrayListExtra("pathList", new ArrayList<String>(Arrays.asList(locked.getPath()))));
		host.waitForCode(358);
		assertTrue(locked.exists());
	}

	static int count(File vault) {
		return vault.listFiles().length;
	}
}
