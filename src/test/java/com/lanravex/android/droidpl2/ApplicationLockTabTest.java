package com.lanravex.android.droidpl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.stubs.DataServer;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app-lock tab as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowManagedDialogs.class, ShadowManagedDialogs.Tabs.class })
public class ApplicationLockTabTest {

	MainActivity main;
	ApplicationLockActivity tab;
	DataServer server;

	@Before
	public void setUp() throws Exception {
		server = new DataServer(0);
		System.setProperty("droidpl2.server", server.url());
		AppLockFixture.startService();
		AppLockFixture.install("com.example.mail", "Mail", false);
		AppLockFixture.install("com.example.chat", "Chat", false);
	}

	@After
	public void tearDown() {
		System.clearProperty("droidpl2.server");
		server.stop();
	}

	private void openTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the first tab, which the main screen's tab host starts
		tab = (ApplicationLockActivity) main.getLocalActivityManager().getCurrentActivity();
		AppLockFixture.idleUntil(() -> tab.listLoaded);
	}

	private void reloadTab() throws Exception {
		AppLockFixture.idleUntil(() -> !tab.listLoaded);
		AppLockFixture.idleUntil(() -> tab.listLoaded);
	}

	private static <T extends Dialog> T shown(Class<T> type) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(d) && d.isShowing()) return type.cast(d);
		}
		return null;
	}

	/** Rows of installed apps are listed with their lock and fake state; uninstalled ones are dropped. */
	@Test
	public void tabListsLockedAppsAndDropsUninstalledOnes() throws Exception {
		AppLockFixture.lockRow("com.example.mail", true, true, null);
		AppLockFixture.lockRow("com.gone.app", true, false, null);
		openTab();

		assertEquals(1, tab.items.size());
		AppInfo mail = (AppInfo) tab.items.get(0);
		assertEquals("com.example.mail", mail.getPackageName2());
		assertTrue(mail.isLockEnabled());
		assertTrue(mail.isFakeEnabled());
		assertEquals(1, main.applicationLockCount);
		assertNull(AppLockFixture.row("com.gone.app"));
	}

	/** With the service switched off in the settings, the tab says so. */
	@Test
	public void tabTellsWhenTheServiceIsOff() throws Exception {
		PreferenceHelper.putDefaultPreference(AppLockFixture.app(), "setting_service_enable", false);
		openTab();
		assertEquals(tab.getString(StringResourceIds.applicationlockactivity_service_disabled), ShadowToast.getTextOfLatestToast());
	}

	/** Add: the dialog lists launchable apps not yet locked; the checked one is locked and the service told. */
	@Test
	public void addButtonLocksTheAppsPickedInTheList() throws Exception {
		AppLockFixture.lockRow("com.example.mail", true, false, null);
		openTab();
		tab.addButton.performClick();
		final AppListDialog dialog = tab.findDialog;
		AppLockFixture.idleUntil(() -> dialog.findTask == null);

		assertEquals(1, dialog.items.size());
		assertEquals("com.example.chat", ((AppInfo) dialog.items.get(0)).getPackageName2());
		dialog.listView.performItemClick(null, 0, 0);
		dialog.confirmButton.performClick();
		AppLockFixture.idleUntil(() -> tab.listLoaded && tab.items.size() == 2);

		assertEquals("1,0,null", AppLockFixture.row("com.example.chat"));
		assertNotNull(AppLockFixture.frontCheck("com.example.chat"));
	}

	/** Select mode: lock off and fake on for the selection, then delete after the confirm. */
	@Test
	public void selectModeEditsAndDeletesTheSelectedRows() throws Exception {
		AppLockFixture.lockRow("com.example.mail", true, false, null);
		openTab();

		tab.menuButton.performClick();
		tab.selectAllButton.performClick();
		tab.unlockAllButton.performClick();
		AppLockFixture.idleUntil(() -> !tab.selectMode);
		assertEquals("0,0,null", AppLockFixture.row("com.example.mail"));

		tab.menuButton.performClick();
		tab.selectAllButton.performClick();
		tab.fakeAllButton.performClick();
		AppLockFixture.idleUntil(() -> !tab.selectMode);
		assertEquals("0,1,null", AppLockFixture.row("com.example.mail"));

		tab.menuButton.performClick();
		tab.selectAllButton.performClick();
		tab.deleteAllButton.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		reloadTab();
		assertNull(AppLockFixture.row("com.example.mail"));
		assertEquals(0, tab.items.size());
	}

	/** Detail dialog: lock off and numeric method are saved on close; run starts the app through the service. */
	@Test
	public void detailDialogSavesChangesAndRunsTheApp() throws Exception {
		AppLockFixture.lockRow("com.example.mail", true, false, null);
		openTab();

		tab.listView.performItemClick(null, 0, 0);
		LockDetailDialog detail = shown(LockDetailDialog.class);
		detail.lockToggle.performClick();
		assertFalse(detail.fakeToggle.isEnabled());
		detail.numericRadio.performClick();
		detail.closeButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0,0,numberic", AppLockFixture.row("com.example.mail"));

		tab.listView.performItemClick(null, 0, 0);
		detail.runButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(main).getNextStartedActivity();
		while (started != null && (started.getComponent() == null || !"com.example.mail".equals(started.getComponent().getPackageName()))) {
			started = shadowOf(main).getNextStartedActivity();
		}
		assertEquals("com.example.mail", started.getComponent().getPackageName());
	}

	/** After the service had the main screen let it go (message 302), a change in the detail dialog still shows in the list. */
	@Test
	public void aChangeAfterTheServiceIsReleasedShowsInTheList() throws Exception {
		AppLockFixture.lockRow("com.example.mail", true, false, null);
		openTab();
		main.handler.sendEmptyMessage(302);
		shadowOf(Looper.getMainLooper()).idle();

		tab.listView.performItemClick(null, 0, 0);
		LockDetailDialog detail = shown(LockDetailDialog.class);
		detail.lockToggle.performClick();
		detail.closeButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((AppInfo) tab.items.get(0)).isLockEnabled());
	}

	/** The start offers the basic (pre-installed) apps; the picked ones are locked, "don't show again" kept. */
	@Test
	public void defaultProtectOfferLocksThePickedBasicApps() throws Exception {
		AppLockFixture.install("com.android.gallery3d", "Gallery", true);
		openTab();
		final DefaultProtectDialog offer = shown(DefaultProtectDialog.class);
		AppLockFixture.idleUntil(() -> !offer.searching);

		assertEquals(1, offer.items.size());
		offer.listView.performItemClick(null, 0, 0);
		offer.dontAgainCheck.setChecked(true);
		offer.findViewById(IdResources.default_protect_confirm_btn).performClick();
		AppLockFixture.idleUntil(() -> !offer.isShowing());

		assertEquals("1,0,null", AppLockFixture.row("com.android.gallery3d"));
		assertFalse(PreferenceHelper.getAppPreferences(main).getBoolean("shared:pref/addBasicAppProtect", true));
	}
}
