package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.FileLockHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.LockItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LockTabTest {

	static LockActivity lockTab(FileLockHost host, final int count) throws Exception {
		final LockActivity lock = host.tab("lock");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lock.items.size() == count;
			}
		});
		return lock;
	}

	static LockItem item(LockActivity lock, int position) {
		return (LockItem) lock.items.get(position);
	}

	static String dbName(int idx) {
		SQLiteDatabase db = new DatabaseHelper(app()).getReadableDatabase();
		Cursor c = db.rawQuery("select name from lockgroup where idx = ?", new String[] {String.valueOf(idx)});
		String name = c.moveToNext() ? c.getString(0) : null;
		c.close();
		db.close();
		return name;
	}

	@Test
	public void listsRenamesAndDeletesGroups() throws Exception {
		FileLockHost host = new FileLockHost().start();
		File vault = host.lockGroup("A", write(ext("a.txt"), bytes(10, 1)));
		String authCode = PreferenceHelper.getAppPreferences(app()).getString("shared:pref/authCode", null);
		File orphan = new File(AppLockHelper.APP_DIR, "0123456789abcdef0123456789abcdef" + authCode);
		orphan.mkdirs();

		// the DB group, then the vault folder no row names
		LockActivity lock = lockTab(host, 2);
		assertEquals("A", item(lock, 0).getName());
		assertEquals(-1, item(lock, 1).getItemId());
		assertEquals(orphan.getPath(), item(lock, 1).getExtra());

		// rename
		lock.onNameChangeClick(0);
		LockNameChangeDialog rename = (LockNameChangeDialog) dialog(lock, LayoutIds.lock_name_change);
		rename.nameEdit.setText("B");
		rename.confirmButton.performClick();
		assertEquals("B", item(lock, 0).getName());
		assertEquals("B", dbName(item(lock, 0).getItemId()));

		// delete-edit mode shows the row buttons; delete removes the group through the service
		lock.onMenuAction(IdResources.menu_lockactivity_deledit);
		assertTrue(item(lock, 0).isDelEditVisible());
		View row = lock.adapter.getView(0, null, lock.listView);
		row.findViewById(IdResources.lock_item_delete).performClick();
		host.waitForCode(212);
		assertFalse(vault.exists());
		assertNull(dbName(1));
		assertNull(AppUtils.getTempName(vault.getName()));
		assertEquals(1, lock.items.size());
	}

	@Test
	public void recoversAnOrphanGroupWithThePin() throws Exception {
		FileLockHost host = new FileLockHost().start();
		File vault = host.lockGroup("Old", write(ext("a.txt"), bytes(10, 1)));
		// a reinstall: the vault and its name_temp row (on the card) stay, the app's rows are gone
		SQLiteDatabase db = new DatabaseHelper(app()).getWritableDatabase();
		db.execSQL("delete from lockgroup");
		db.close();

		LockActivity lock = lockTab(host, 1);
		lock.listView.performItemClick(null, 0, 0);
		RecoveryLockDialog recovery = (RecoveryLockDialog) dialog(lock, LayoutIds.recovery_lock);
		recovery.passwordEdit.setText("9999");
		assertEquals(lock.getString(StringResourceIds.recoverylockdialog_password_confirm_faield), recovery.matchLabel.getText().toString());
		recovery.passwordEdit.setText(PIN);
		assertEquals(lock.getString(StringResourceIds.recoverylockdialog_password_confirm_success), recovery.matchLabel.getText().toString());
		assertEquals("Old", recovery.nameEdit.getText().toString());
		recovery.nameEdit.setText("Back");
		recovery.confirmButton.performClick();

		// the folder gets a new UUID with the current auth code; LockGroupSaveThread adds the row
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lock.items.size() == 1 && item(lock, 0).getItemId() != -1;
			}
		});
		assertFalse(vault.exists());
		assertEquals("Back", item(lock, 0).getName());
		assertEquals("Back", dbName(item(lock, 0).getItemId()));
		assertTrue(new File(item(lock, 0).getExtra()).isDirectory());
		assertEquals("Back", AppUtils.getTempName(new File(item(lock, 0).getExtra()).getName()));
	}
}
