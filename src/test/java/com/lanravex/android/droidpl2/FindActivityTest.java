package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.widget.GridView;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

import com.lanravex.android.droidpl2.listitems.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FindActivityTest {

	static int position(FindActivity find, String name) {
		for (int i = 0; i < find.fileItems.size(); i++) {
			if (((ListItem) find.fileItems.get(i)).getName().equals(name)) return i;
		}
		return -1;
	}

	static void waitForItem(final FindActivity find, final String name) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return position(find, name) >= 0;
			}
		});
	}

	@Test
	public void browsesOpensRenamesAndCreatesFolders() throws Exception {
		FileLockHost host = new FileLockHost().start();
		write(ext("docs/a.txt"), bytes(10, 1));
		write(ext("b.txt"), bytes(10, 2));
		write(ext("docs/p.png"), GroupContentTest.png());
		final FindActivity find = host.tab("find");

		// the storage root lists the folder and the file; tapping the folder opens it
		waitForItem(find, "docs");
		assertTrue(position(find, "b.txt") >= 0);
		find.listView.performItemClick(null, position(find, "docs"), 0);
		waitForItem(find, "a.txt");
		assertEquals(ext("docs").getPath(), find.currentPath);
		// the image row gets its thumbnail (FolderLoader)
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !((ListItem) find.fileItems.get(position(find, "p.png"))).isLocked();
			}
		});

		// tapping the file opens it with ACTION_VIEW
		find.listView.performItemClick(null, position(find, "a.txt"), 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app()).peekNextStartedActivity() != null;
			}
		});
		Intent view = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(ext("docs/a.txt")), view.getData());
		// from target 24 a device turns on death on file:// exposure before the application starts; its policy lifts it
		StrictMode.enableDeathOnFileUriExposure();
		app().onCreate();
		view.prepareToLeaveProcess(app());

		// long press: the info dialog renames the file
		find.listView.getOnItemLongClickListener().onItemLongClick(find.listView, null, position(find, "a.txt"), 0);
		FileInfoDialog info = (FileInfoDialog) dialog(find, LayoutIds.file_info_detail);
		info.findViewById(IdResources.change_f_name).performClick();
		// collapsed and opened again, the rename area still brings up the keyboard
		info.findViewById(IdResources.change_f_name).performClick();
		info.findViewById(IdResources.change_f_name).performClick();
		assertTrue(shadowOf(info.inputMethodManager).isSoftInputVisible());
		info.nameEdit.setText("c.txt");
		info.findViewById(IdResources.c_name_btn).performClick();
		assertTrue(ext("docs/c.txt").exists());
		assertFalse(ext("docs/a.txt").exists());

		// menu: new folder
		find.onMenuAction(IdResources.menu_findactivity_newdir);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		find.newDirEdit.setText("made");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForItem(find, "made");
		assertTrue(ext("docs/made").isDirectory());

		// a file with no known type: the open-with menu, text chooses a text viewer
		write(ext("docs/x.zzz"), bytes(3, 3));
		find.onMenuAction(IdResources.menu_findactivity_refresh);
		waitForItem(find, "x.zzz");
		find.listView.performItemClick(null, position(find, "x.zzz"), 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		new ActionMenuListener(find).onItemSelected(816);
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", target.getType());

		// hidden files go with the setting; view mode switches to the grid
		write(ext("docs/.secret"), bytes(3, 4));
		PreferenceHelper.getDefaultPreferences(find).edit().putBoolean("setting_hidden_file", false).commit();
		find.onMenuAction(IdResources.menu_findactivity_refresh);
		waitForItem(find, "made");
		assertEquals(-1, position(find, ".secret"));
		find.onMenuAction(IdResources.menu_findactivity_viewmode);
		assertTrue(find.listView instanceof GridView);

		// the empty folder shows the empty row; a refresh after a file appears shows the list again
		find.navigateTo(ext("docs/made").getPath(), (short) 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find.emptyShown;
			}
		});
		write(ext("docs/made/n.txt"), bytes(3, 5));
		find.refresh();
		waitForItem(find, "n.txt");
		assertEquals(View.VISIBLE, find.listRow.getVisibility());
	}
}
