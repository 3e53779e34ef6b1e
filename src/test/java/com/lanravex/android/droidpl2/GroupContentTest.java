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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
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
		managed(content, LayoutIds.file_info_detail);
		content.listView.getOnItemLongClickListener().onItemLongClick(content.listView, null, position(content, "notes.txt"), 0);
		FileInfoDialog info = (FileInfoDialog) prepared(content, LayoutIds.file_info_detail);
		info.findViewById(IdResources.change_f_name).performClick();
		info.nameEdit.setText("memo.txt");
		info.findViewById(IdResources.c_name_btn).performClick();
		assertFalse(before.exists());
		assertEquals("memo.txt", AesKeyCrypto.fromHex(item(content, "memo.txt").getFile().getName(), SECRET));
	}
}
