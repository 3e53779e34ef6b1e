/*
 * Checks that cancelling a running lock job from its notification undoes the job. The test builds
 * 300 checked items over small files and starts generateRemote with notification id 80. It waits
 * for that notification, replays its content intent into NotificationMessageActivity and confirms
 * the dialog. It then waits for code 213 and for the file service to stop, and checks that no code
 * 203 came, the notification is gone, the lockgroup table and vault list are empty and the first
 * source file is still there.
 */
package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NotificationCancelTest {

	@Test
	public void tappingARunningLockJobAsksToCancelIt() throws Exception {
		final FileLockHost host = new FileLockHost().start();
		List items = new ArrayList();
		// A large batch keeps the job running while the notification is read and tapped.
		for (int i = 0; i < 300; i++) {
			FindItem item = new FindItem();
			// Each file gets its own name under many/, from f0 to f299.
			item.setFile(write(ext("many/f" + i + ".txt"), bytes(10, i)));
			item.setChecked(true);
			items.add(item);
		}
		// The job is given the auth code already stored in app preferences, or null if none was
		// stored.
		String authCode = PreferenceHelper.getAppPreferences(app()).getString("shared:pref/authCode", null);
		// 80 is both the notification id awaited below and the type the tapped intent must carry.
		host.main.generateRemote(items, "Many", authCode, false, "locking", 80);

		// the running job's notification opens the cancel question
		final NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted from the running job, so the test polls until id 80 appears.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(manager).getNotification(80) != null;
			}
		});
		assertTrue(host.main.isFileServiceRunning());
		Notification notification = shadowOf(manager).getNotification(80);
		// The pending intent's saved intent is what a tap would deliver; it must carry type 80 for
		// this job.
		Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(80, tapped.getIntExtra("notifi:intent:type", -1));
		// Starting the activity with that intent and idling the looper makes the cancel question
		// the latest dialog.
		NotificationMessageActivity question = Robolectric.buildActivity(NotificationMessageActivity.class, tapped).setup().get();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(question.isFinishing());

		// EncryptTask stops, removes what it wrote and adds no group
		host.waitForCode(213);
		// After code 213 arrives, the test still polls isFileServiceRunning until it turns false.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !host.main.isFileServiceRunning();
			}
		});
		// Code 203 must never have been reported during the cancelled run.
		assertFalse(host.codes.contains(203));
		assertNull(shadowOf(manager).getNotification(80));
		assertEquals(0, new DatabaseHelper(app()).getReadableDatabase().rawQuery("select * from lockgroup", null).getCount());
		assertEquals(0, LockGroupTest.vaults().length);
		// The first source file must still exist, so cancelling leaves the originals in place.
		assertTrue(ext("many/f0.txt").exists());
	}
}
