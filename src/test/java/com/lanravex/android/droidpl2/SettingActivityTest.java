package com.lanravex.android.droidpl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.crypto.Base64Util;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.stubs.DataServer;
import com.lanravex.android.droidpl2.util.ComponentToggle;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The settings screen, opened from the main screen's settings entry. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowManagedDialogs.class, ShadowManagedDialogs.Tabs.class })
public class SettingActivityTest {

	/** Calls that reached the watch service's binder, as "name[args]". */
	final List<String> serviceCalls = new ArrayList<String>();
	Context app;
	SettingActivity settings;
	DataServer server;

	@Before
	public void openSettingsFromMainScreen() throws Exception {
		server = new DataServer(0);
		System.setProperty("droidpl2.server", server.url());
		app = RuntimeEnvironment.getApplication();
		final Binder binder = new Binder();
		ILockAndClientWatch watch = (ILockAndClientWatch) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { ILockAndClientWatch.class }, (p, m, a) -> {
					if (m.getName().equals("asBinder")) return binder;
					serviceCalls.add(m.getName() + (a == null ? "[]" : Arrays.toString(a)));
					return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
				});
		binder.attachInterface(watch, "com.lanravex.android.droidpl2.service.ILockAndClientWatch");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, LockAndClientWatchService.class), binder);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		while (shadowOf(main).getNextStartedActivityForResult() != null);
		main.startSettingActivity();
		ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(120, next.requestCode);
		settings = Robolectric.buildActivity(SettingActivity.class, next.intent).setup().get();
		serviceCalls.clear();
		ShadowToast.reset();
	}

	@After
	public void stopServer() {
		System.clearProperty("droidpl2.server");
		server.stop();
	}

	@Test
	public void serviceSwitchesReachTheWatchService() {
		change("setting_service_enable", false);
		change("setting_service_icon_enable", false);
		change("setting_screenon_once_auth", true);
		change("setting_returnapp_lock_enable", false);

		assertTrue(serviceCalls.containsAll(Arrays.asList("onApplicationServiceEnable[false]",
				"onSetNotificationIconEnable[false]", "onSetOnceAuthMode[true]", "onSetReturnAppLockEnable[false]")));
		SharedPreferences prefs = PreferenceHelper.getDefaultPreferences(app);
		assertFalse(prefs.getBoolean("setting_service_enable", true));
		assertTrue(prefs.getBoolean("setting_screenon_once_auth", false));
	}

	@Test
	public void blankHintIsRemovedAndPatternWithoutOneOpensPatternScreen() {
		PreferenceHelper.putDefaultPreference(app, "setting_password_hint", "my cat");
		EditTextPreference hint = (EditTextPreference) settings.findPreference("setting_password_hint");
		hint.getEditText().setText("   ");
		ReflectionHelpers.callInstanceMethod(hint, "onDialogClosed", ClassParameter.from(boolean.class, true));
		assertFalse(PreferenceHelper.getDefaultPreferences(app).contains("setting_password_hint"));

		assertFalse(change("setting_password_represent", "pattern"));
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(301, started.requestCode);
		assertEquals(PatternActivity.class.getName(), started.intent.getComponent().getClassName());
	}

	@Test
	public void newPatternIsStoredAndChosen() {
		change("setting_password_represent", "pattern");
		Intent result = new Intent().putExtra("encryptAuthCode", "0-1-2-5-8").putExtra("isSettingChangeOnly", false);
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, result);

		assertEquals("0-1-2-5-8", new String(Base64Util.decode(
				PreferenceHelper.getAppPreferences(app).getString("shared:pref/patternAuthCode", null))));
		assertEquals("pattern", PreferenceHelper.getDefaultPreferences(app).getString("setting_password_represent", null));
		assertTrue(settings.findPreference("setting_password_pattern_change").isEnabled());

		click("setting_password_pattern_change");
		ShadowActivity.IntentForResult change = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(301, change.requestCode);
		assertTrue(change.intent.getBooleanExtra("isSettingChangeOnly", false));
	}

	@Test
	public void newPinRekeysTheLockGroups() throws Exception {
		String key = "0123456789abcdef0123456789abcdefOLD";
		File group = new File(AppLockHelper.APP_DIR, key);
		assertTrue(group.mkdirs() || group.isDirectory());
		SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("key", key);
		row.put("name", "photos");
		row.put("destpath", group.getPath());
		db.insert("lockgroup", null, row);
		db.close();

		click("setting_password_number_change");
		ShadowActivity.IntentForResult pin = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(300, pin.requestCode);
		shadowOf(settings).receiveResult(pin.intent, Activity.RESULT_OK, new Intent().putExtra("encryptAuthCode", "NEW"));
		waitFor(() -> settings.isFinishing());

		File rekeyed = new File(AppLockHelper.APP_DIR, key.substring(0, 32) + "NEW");
		assertTrue(rekeyed.isDirectory());
		assertFalse(group.exists());
		assertEquals(rekeyed.getName() + " " + rekeyed.getPath(), android.database.DatabaseUtils.stringForQuery(
				new DatabaseHelper(app).getReadableDatabase(), "select key || ' ' || destpath from lockgroup", null));
	}

	@Test
	public void fileLockPasswordIsShownDecrypted() throws Exception {
		AppLockFixture.storeKeyAndPin("4821");
		click("setting_filelock_password");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("4821"));
	}

	@Test
	public void imageCacheIsCleared() throws Exception {
		File cached = new File(AppLockHelper.CACHE_DIR, "thumb.jpg");
		cached.getParentFile().mkdirs();
		new FileWriter(cached).append("jpeg").close();
		SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
		db.execSQL("insert into cache_image (fullName) values (?)", new Object[] { cached.getPath() });
		db.close();

		click("setting_cache_image_clear");
		waitFor(() -> ShadowToast.getLatestToast() != null);

		assertFalse(cached.exists());
		db = new DatabaseHelper(app).getReadableDatabase();
		assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "cache_image"));
		db.close();
	}

	@Test
	public void settingsRestoreBringsBackTheBackupAndTellsOnlyTheChangedSwitch() {
		PreferenceHelper.putDefaultPreference(app, "setting_service_icon_enable", false);
		click("setting_setting_backup");
		confirm();
		waitFor(() -> toasted(StringResourceIds.settingactivity_empty_backup_success));

		PreferenceHelper.putDefaultPreference(app, "setting_service_icon_enable", true);
		click("setting_setting_restore");
		confirm();
		waitFor(() -> settings.isFinishing());

		assertFalse(PreferenceHelper.getDefaultPreferences(app).getBoolean("setting_service_icon_enable", true));
		assertEquals(Arrays.asList("onSetNotificationIconEnable[false]"), serviceCalls);
	}

	@Test
	public void appLockListRestoreBringsBackTheBackup() {
		AppLockFixture.install("com.example.mail", "Mail", false);
		SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
		db.execSQL("insert into applock (name, packagename, classname, enabled, fakeenabled, passwordmethod, regdate)"
				+ " values (?, ?, ?, ?, ?, ?, ?)", new Object[] { "Mail", "com.example.mail", "com.example.mail.Main", 0, 1, "pattern", "20260101" });
		db.close();
		click("setting_applock_backup");
		confirm();
		waitFor(() -> toasted(StringResourceIds.settingactivity_empty_backup_success));

		db = new DatabaseHelper(app).getWritableDatabase();
		db.delete("applock", null, null);
		db.close();
		click("setting_applock_restore");
		confirm();
		waitFor(() -> serviceCalls.contains("onLockApplicationChanged[]"));

		db = new DatabaseHelper(app).getReadableDatabase();
		android.database.Cursor c = db.rawQuery("select classname, enabled, fakeenabled, passwordmethod from applock where packagename = ?",
				new String[] { "com.example.mail" });
		assertTrue(c.moveToFirst());
		assertEquals("com.example.mail.Main 0 1 pattern", c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getString(3));
		c.close();
		db.close();
	}

	@Test
	public void defaultProtectListOpens() {
		click("setting_default_protect");
		assertTrue(ShadowDialog.getLatestDialog() instanceof DefaultProtectDialog);
	}

	@Test
	public void deviceAdminIsRequestedThenRemoved() {
		click("setting_get_device_admin");
		confirm();
		Intent request = shadowOf(settings).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());

		ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(admin);
		click("setting_get_device_admin");
		confirm();
		assertFalse(dpm.isAdminActive(admin));
	}

	@Test
	public void infoEntriesOpenTheirScreens() {
		click("setting_new_version");
		assertEquals(NewVersionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		click("setting_etcinfo_homepage");
		assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
		click("setting_etcinfo_suggestion");
		assertEquals("mailto", shadowOf(settings).getNextStartedActivity().getData().getScheme());
		click("setting_etcinfo_useguide");
		assertTrue(ShadowDialog.getLatestDialog() instanceof UseGuideDialog);
	}

	@Test
	public void companionAppIsCopiedForInstallAndRemovedByPackage() {
		click("setting_secondary_install");
		ShadowActivity.IntentForResult install = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(306, install.requestCode);
		assertTrue(new File(install.intent.getData().getPath()).isFile());

		settings.findPreference("setting_secondary_remove").setEnabled(true);
		click("setting_secondary_remove");
		ShadowActivity.IntentForResult remove = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_DELETE, remove.intent.getAction());
		assertEquals("com.lanravex.android.droidpl2.secondary", remove.intent.getData().getSchemeSpecificPart());
	}

	@Test
	public void hidingTheLauncherHidesTheIconAndShowingItBringsTheIconBack() {
		click("setting_protect_not_run_app");
		confirm();
		assertFalse(ComponentToggle.isComponentEnabled(app, InitActivity.class));
		click("setting_protect_not_run_app");
		confirm();
		assertTrue(ComponentToggle.isComponentEnabled(app, InitActivity.class));
		assertEquals(Arrays.asList("onSetNotificationIconEnable[false]", "onSetNotificationIconEnable[true]"), serviceCalls);
	}

	@Test
	public void resetRestoresDefaults() {
		PreferenceHelper.putDefaultPreference(app, "setting_service_enable", false);
		PreferenceHelper.putDefaultPreference(app, "setting_fileexplorer_viewmode", "icon");
		click("setting_setting_initialize");
		confirm();

		assertTrue(PreferenceHelper.getDefaultPreferences(app).getBoolean("setting_service_enable", false));
		assertEquals("list", PreferenceHelper.getDefaultPreferences(app).getString("setting_fileexplorer_viewmode", null));
		assertEquals(Arrays.asList("onApplicationServiceEnable[true]"), serviceCalls);
		assertTrue(settings.isFinishing());
	}

	private boolean change(String key, Object value) {
		Preference pref = settings.findPreference(key);
		return pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value);
	}

	private void click(String key) {
		Preference pref = settings.findPreference(key);
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
		idle();
	}

	private void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private boolean toasted(int message) {
		return settings.getString(message).equals(ShadowToast.getTextOfLatestToast());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until a background task has reported back. */
	private static void waitFor(Callable<Boolean> done) {
		try {
			for (int i = 0; i < 200 && !done.call(); i++) {
				Thread.sleep(20);
				idle();
			}
			assertTrue(done.call());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
