package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;

import com.lanravex.android.droidpl2.listitems.FindItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FileSearchTest {

	static List<String> names(FindFileDialog search) {
		List<String> names = new ArrayList<String>();
		for (Object item : search.items) {
			names.add(((FindItem) item).getFile().getName());
		}
		return names;
	}

	static void waitForScan(final FindFileDialog search) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return search.searchTask == null;
			}
		});
	}

	@Test
	public void findsMediaFilesAndLocksTheCheckedOnes() throws Exception {
		FileLockHost host = new FileLockHost().start();
		write(ext("pics/photo.png"), GroupContentTest.png());
		write(ext("pics/song.mp3"), bytes(30, 1));
		write(ext("pics/notes.txt"), bytes(30, 2));
		FindActivity find = host.tab("find");

		// menu: media search; the dialog scans /mnt (the card's mount point on a device)
		find.onMenuAction(IdResources.menu_findactivity_filefind_media);
		final FindFileDialog search = (FindFileDialog) dialog(find, LayoutIds.search_find_file);
		waitForScan(search);

		// a found folder's row opens its files (here the card's folder, which /mnt on this host lacks)
		search.startSearch(ext("pics").getPath());
		waitForScan(search);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return search.items.size() == 2;
			}
		});
		assertTrue(names(search).contains("photo.png") && names(search).contains("song.mp3"));

		// lock the checked one: this edition refuses at the button; past it, the group dialog
		search.adapter.getView(names(search).indexOf("photo.png"), null, search.listView)
				.findViewById(IdResources.search_find_file_item_checked).performClick();
		search.generateButton.performClick();
		assertFalse(ShadowDialog.getLatestDialog() instanceof LockGroupSelectDialog);
		ArrayList checked = new ArrayList();
		for (Object item : search.items) {
			if (((FindItem) item).isChecked()) checked.add(item);
		}
		assertEquals(1, checked.size());
		find.setUploadList(checked);
		find.showDialog(LayoutIds.lock_generate);
		((LockGroupSelectDialog) dialog(find, LayoutIds.lock_generate)).submitGroup("Media");
		host.waitForCode(203);
		File vault = LockGroupTest.vaults()[0];
		assertNotNull(LockGroupTest.child(vault, "photo.png"));
		assertNull(LockGroupTest.child(vault, "song.mp3"));
	}
}
