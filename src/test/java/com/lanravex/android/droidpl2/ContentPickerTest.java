package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanravex.android.droidpl2.listitems.AppInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ContentPickerTest {

	@Test
	public void getContentHandsTheTappedFileBack() throws Exception {
		new FileLockHost().start();
		File picked = write(ext("pick.txt"), bytes(10, 1));
		final DFExplorerActivity picker = Robolectric.buildActivity(DFExplorerActivity.class,
				new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picker.items.size() > 0;
			}
		});
		for (int i = 0; i < picker.items.size(); i++) {
			if (((AppInfoItem) picker.items.get(i)).getName().equals("pick.txt")) picker.currentListView.performItemClick(null, i, 0);
		}
		assertEquals(picked, picker.selectedFile);

		// the select/open menu: select returns the file to the caller
		new ContentMenuItemListener(picker).onItemSelected(820);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(Uri.fromFile(picked), shadowOf(picker).getResultIntent().getData());
	}

	@Test
	public void refreshShowsFilesThatAppearInAnEmptyFolder() throws Exception {
		new FileLockHost().start();
		ext("empty").mkdirs();
		final DFExplorerActivity picker = Robolectric.buildActivity(DFExplorerActivity.class).setup().get();
		Callable<Boolean> listed = new Callable<Boolean>() {
			public Boolean call() {
				return picker.items.size() > 0;
			}
		};
		waitFor(listed);
		picker.browsePath(ext("empty").getPath(), (short) 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picker.emptyRow.getVisibility() == View.VISIBLE;
			}
		});
		write(ext("empty/a.txt"), bytes(10, 1));
		picker.refresh();
		waitFor(listed);
		assertEquals(View.VISIBLE, picker.listRow.getVisibility());
		assertEquals(View.GONE, picker.emptyRow.getVisibility());
	}
}
