/*
 * Preference screen for the lock app: it toggles the lock service and its options, changes the
 * numeric and pattern passwords, sets the lock background, manages device admin and a companion
 * secondary package, and starts backup, restore and reset. onCreate inflates the preference XML
 * and registers this activity as the click and change listener for the wired entries. Clicks open
 * dialogs or start activities, and their results come back through onActivityResult keyed by
 * request codes 300 to 306. Background work posts to the shared handler, and handleMessage turns
 * each numeric `what` into a toast, a progress-dialog dismissal or a finish. Toggle changes are
 * pushed straight to the main activity obtained from BaseApplication, while syncSettings compares
 * snapshots of four boolean keys so a restore pushes only those ChangeTracker reports as changed.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.crypto.Base64Util;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.loader.LockGroupRenameTask;
import com.lanravex.android.droidpl2.mdm.MDMDeviceRegistActivity;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.ChangeTracker;
import com.lanravex.android.droidpl2.util.ComponentToggle;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;
import com.lanravex.android.droidpl2.util.PackageUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both click and change listener for the wired preferences, and each callback branches
 * on the preference key string.
 */
public class SettingActivity extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	private static final String tag = SettingActivity.class.getSimpleName();

	/**
	 * Application object, cast in onCreate; the main activity reached through its
	 * getMainActivity() receives the toggle changes made here.
	 */
	BaseApplication app;
	/**
	 * Used with adminComponent to ask whether this app's device admin receiver is active.
	 */
	DevicePolicyManager devicePolicyManager;
	/**
	 * Admin receiver component, the status receiver nested in MDMDeviceRegistActivity, built in
	 * onCreate.
	 */
	ComponentName adminComponent;
	/**
	 * Raw map from preference key to ChangeTracker, created and filled lazily by syncSettings and
	 * cleared in onDestroy.
	 */
	Map settingItems;
	/**
	 * Assigned in changePassword and dismissed by handleMessage for code 210 and the restore
	 * codes, so those messages expect it to have been set before they arrive.
	 */
	ProgressDialog progressDialog;
	ListPreference fileViewModePref;
	CheckBoxPreference serviceEnablePref;
	CheckBoxPreference serviceIconEnablePref;

	CheckBoxPreference screenOnceAuthPref;

	Preference patternChangePref;
	ListPreference passwordRepresentPref;
	ListPreference backgroundImagePref;
	Preference secondaryInstallPref;
	Preference secondaryRemovePref;
	Preference deviceAdminPref;
	Preference newVersionPref;

	/**
	 * Parallel arrays for the password-representation list: index 0 is numeric and index 1 is
	 * pattern.
	 */
	String representEntries[];
	String representValues[];

	/**
	 * Admin state last shown on deviceAdminPref, compared with the live state in
	 * updateDeviceAdminState.
	 */
	boolean adminActive;

	/**
	 * Shared argument bundle for the managed guide and default-protect dialogs; onCreateDialog
	 * sets "dontShow" to true before passing it on.
	 */
	Bundle dialogArgs = new Bundle();

	/**
	 * Forces the first updateDeviceAdminState call to relabel the preference even if the cached
	 * adminActive already matches the live state.
	 */
	boolean adminStateUnknown = true;

	/**
	 * Handler built with this activity; LockGroupRenameTask receives it, and onDestroy drops its
	 * pending messages.
	 */
	Handler handler = new SettingHandler(this);

	/**
	 * Dispatches worker results on msg.what. The 88x and 98x codes form two parallel groups: x82
	 * to x84 report backup outcomes with a toast only, and x90 to x93 report restore outcomes and
	 * dismiss progressDialog first. Code 210 ends a password change and 305 reports a cache clear.
	 */
	void handleMessage(Message msg) {
		switch (msg.what) {
		// Password change finished: the main activity is told through onPasswordChanged and this
		// screen closes.
		case 210: {
			progressDialog.dismiss();
			app.getMainActivity().onPasswordChanged();
			finish();
			break;
		}
		// Backup outcomes of the first group; no progress dialog is touched here.
		case 882: {
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_backup_app,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 883: {
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_backup_success,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 884: {
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_backup_failed,
					Toast.LENGTH_SHORT).show();
			break;
		}

		// Restore outcomes of the first group; each dismisses the progress dialog before its
		// toast.
		case 890: {
			progressDialog.dismiss();
			Toast.makeText(
					this,
					StringResourceIds.settingactivity_empty_restore_not_exits_backup_file,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 891: {
			progressDialog.dismiss();
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_restore_app,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 892: {
			progressDialog.dismiss();
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_restore_success,
					Toast.LENGTH_SHORT).show();

			// After a successful restore in this group, the main activity is told the
			// application-lock data changed.
			MainActivity mainActivity = app.getMainActivity();
			mainActivity.notifyApplicationLockChanged();

			break;
		}
		case 893: {
			progressDialog.dismiss();
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_restore_failed,
					Toast.LENGTH_SHORT).show();
			break;
		}
		// msg.obj must be an Object[] with an Integer at index 0 and a String at index 1, matching
		// the format string's two arguments; other types throw ClassCastException at the casts.
		case 305: {
			Object params[] = (Object[]) msg.obj;
			Toast.makeText(
					this,
					String.format(
							getString(StringResourceIds.settingactivity_cache_image_clear_completed),
							(Integer) params[0], (String) params[1]), Toast.LENGTH_SHORT)
					.show();
			break;
		}
		// Backup outcomes of the second group, with the same toasts as 882 to 884.
		case 982: {
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_backup_app,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 983: {
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_backup_success,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 984: {
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_backup_failed,
					Toast.LENGTH_SHORT).show();
			break;
		}

		// Restore outcomes of the second group; like 890 to 893, each dismisses the progress
		// dialog first.
		case 990: {
			progressDialog.dismiss();
			Toast.makeText(
					this,
					StringResourceIds.settingactivity_empty_restore_not_exits_backup_file,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 991: {
			progressDialog.dismiss();
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_restore_app,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 992: {
			// Flag 2 reads the restored values as the changed snapshot, then flag 3 pushes any
			// that differ from the originals captured earlier with flag 1; running 3 without 2
			// would compare against stale values.
			syncSettings((short) 2);
			syncSettings((short) 3);

			progressDialog.dismiss();
			finish();
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_restore_success,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 993: {
			progressDialog.dismiss();
			Toast.makeText(this,
					StringResourceIds.settingactivity_empty_restore_failed,
					Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}

	/**
	 * A null code does nothing. Otherwise it shows a non-cancelable horizontal progress dialog and
	 * hands it, together with the handler and the encrypted code, to a LockGroupRenameTask thread;
	 * handleMessage case 210 later dismisses that dialog and finishes the screen.
	 */
	private void changePassword(String encryptAuthCode) {
		if (encryptAuthCode != null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog
					.setMessage(getString(StringResourceIds.settingactivity_changing_password));
			progressDialog.setCancelable(false);
			// Showing a dialog on a finishing activity can fail with a bad window token, so the
			// dialog is skipped then, but the task still starts.
			if (!isFinishing())
				progressDialog.show();

			LockGroupRenameTask renameTask = new LockGroupRenameTask(this,
					handler, progressDialog, encryptAuthCode);
			renameTask.start();
		}
	}

	// 1: store current values as original, 2: store current values as changed,
	// 3: apply the changed values
	void syncSettings(short changeFlag) {
		// The four trackers are seeded only while the map is empty, so they survive between calls
		// until onDestroy clears them.
		if (settingItems == null)
			settingItems = new HashMap();

		if (settingItems.isEmpty()) {
			settingItems.put("setting_service_enable",
					new ChangeTracker());
			settingItems.put("setting_service_icon_enable",
					new ChangeTracker());
			settingItems.put("setting_screenon_once_auth",
					new ChangeTracker());
			settingItems.put("setting_returnapp_lock_enable",
					new ChangeTracker());
		}

		// The fallback defaults here (true, true, false, true) match those in initializeSettings,
		// so an absent key reads the same way in both snapshots.
		if (changeFlag == 1) {
			((ChangeTracker) settingItems.get("setting_service_enable"))
					.setOriginalValue(PreferenceHelper.getDefaultPreferences(
							this).getBoolean("setting_service_enable",
							true));
			((ChangeTracker) settingItems
					.get("setting_service_icon_enable"))
					.setOriginalValue(PreferenceHelper.getDefaultPreferences(
							this).getBoolean(
							"setting_service_icon_enable", true));
			((ChangeTracker) settingItems.get("setting_screenon_once_auth"))
					.setOriginalValue(PreferenceHelper.getDefaultPreferences(
							this).getBoolean(
							"setting_screenon_once_auth", false));
			((ChangeTracker) settingItems
					.get("setting_returnapp_lock_enable"))
					.setOriginalValue(PreferenceHelper.getDefaultPreferences(
							this).getBoolean(
							"setting_returnapp_lock_enable", true));
		} else if (changeFlag == 2) {
			((ChangeTracker) settingItems.get("setting_service_enable"))
					.setChangedValue(PreferenceHelper.getDefaultPreferences(
							this).getBoolean("setting_service_enable",
							true));
			((ChangeTracker) settingItems
					.get("setting_service_icon_enable"))
					.setChangedValue(PreferenceHelper.getDefaultPreferences(
							this).getBoolean(
							"setting_service_icon_enable", true));
			((ChangeTracker) settingItems.get("setting_screenon_once_auth"))
					.setChangedValue(PreferenceHelper.getDefaultPreferences(
							this).getBoolean(
							"setting_screenon_once_auth", false));
			((ChangeTracker) settingItems
					.get("setting_returnapp_lock_enable"))
					.setChangedValue(PreferenceHelper.getDefaultPreferences(
							this).getBoolean(
							"setting_returnapp_lock_enable", true));
		} else if (changeFlag == 3) {
			// Each changed value was stored as an autoboxed Boolean from getBoolean, so the casts
			// below hold.
			ChangeTracker apply = (ChangeTracker) settingItems
					.get("setting_service_enable");
			if (apply.isChanged()) { // 변경된 경우에만
				app.getMainActivity().setAppServiceEnable(((Boolean) apply
						.getChangedValue()).booleanValue());
			}

			apply = (ChangeTracker) settingItems
					.get("setting_service_icon_enable");
			if (apply.isChanged()) {
				app.getMainActivity().setNotificationIconEnable(((Boolean) apply
						.getChangedValue()).booleanValue());
			}

			apply = (ChangeTracker) settingItems
					.get("setting_screenon_once_auth");
			if (apply.isChanged()) { // 변경된 경우에만
				app.getMainActivity().setOnceAuthMode(((Boolean) apply
						.getChangedValue()).booleanValue());
			}

			apply = (ChangeTracker) settingItems
					.get("setting_returnapp_lock_enable");
			if (apply.isChanged()) { // 변경된 경우에만
				app.getMainActivity().setReturnAppLockEnable(((Boolean) apply
						.getChangedValue()).booleanValue());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Request codes: 300 numeric password, 301 pattern, 302 uninstall of the secondary
		// package, 303 image pick, 306 install of the secondary package.
		DebugLog.debug(tag, "onActivityResult REQ:" + requestCode);
		if (requestCode == 300) { // 패스워드 변경
			if (resultCode == RESULT_OK) {
				boolean onlyNumberChange = result.getBooleanExtra(
						"onlyNumberChange", false);
				String encryptAuthCode = result
						.getStringExtra("encryptAuthCode");
				// A result without the encryptAuthCode extra passes null, which makes
				// changePassword do nothing.
				changePassword(encryptAuthCode);
			}
		} else if (requestCode == 301) { // 패턴 변경
			if (resultCode == RESULT_OK) {
				String encryptAuthCode = result
						.getStringExtra("encryptAuthCode");

				boolean isSettingChangeOnly = result.getBooleanExtra(
						"isSettingChangeOnly", false);

				// The pattern code is stored Base64-encoded from the string's platform-default
				// bytes; its presence in app preferences is what onCreate and onPreferenceChange
				// check to tell whether a pattern exists.
				PreferenceHelper
						.putAppPreference(
								this,
								"shared:pref/patternAuthCode",
								Base64Util.encode(encryptAuthCode
										.getBytes()));
				// A pattern now exists, so the change-pattern entry disabled in onCreate can be
				// used.
				patternChangePref.setEnabled(true);

				// The flag is true when the change-pattern entry started PatternActivity and
				// absent, so false, when choosing the pattern representation did; only the latter
				// makes pattern the active representation in the list and in stored preferences.
				if (!isSettingChangeOnly) {
					passwordRepresentPref.setValue("pattern");
					PreferenceHelper.putDefaultPreference(this,
							"setting_password_represent",
							"pattern");
				}

				Toast.makeText(
						this,
						StringResourceIds.settingactivity_new_pattern_password_saved,
						Toast.LENGTH_SHORT).show();

				PreferenceHelper.putAppPreference(this,
						"shared:pref/showPatternAuthChanged", true);

				// Reads the stored numeric code and decrypts it from hex with the app key; if
				// decryption throws, authCode keeps the raw stored string and the error is logged.
				String authCode = PreferenceHelper
						.getAppPreferences(this)
						.getString("shared:pref/authCode", "0000");
				try {
					authCode = AesKeyCrypto
							.fromHex(authCode,
									AesKeyCrypto.getSecretKey(this));
				} catch (Exception e) {
					Log.e(tag, null, e);
				}

				// "0000" is also the fallback used when no code is stored; when the decrypted code
				// equals it, a non-cancelable dialog asks the user to set a numeric password
				// through SettingNumericStartListener.
				if (authCode.equals("0000")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setCancelable(false);
					builder.setTitle(StringResourceIds.settingactivity_change_numberic_password_title);
					builder.setMessage(Html
							.fromHtml(getString(StringResourceIds.settingactivity_change_numberic_password_message)));
					builder.setPositiveButton(StringResourceIds.confirm,
							new SettingNumericStartListener(this));

					AlertDialog confirmDialog = builder.create();
					if (!SettingActivity.this.isFinishing())
						confirmDialog.show();
				}
			}
		} else if (requestCode == 302) {
			// Runs whatever the uninstall screen returned, so the install and remove entries
			// always match the package's current presence.
			updateSecondaryState();
		} else if (requestCode == 303) {
			if (resultCode == RESULT_OK) {
				// The picked image URI is resolved to a file path through the MediaStore DATA
				// column. The path is stored even if the file is missing, but only an existing
				// file sets the list to custom, saves the URI string and shows the toast.
				Uri uri = result.getData();

				String[] columns = { MediaStore.Images.Media.DATA };
				Cursor cursor = null;

				try {
					cursor = getContentResolver().query(uri, columns, null,
							null, null);

					// If the query returns no row or a null cursor, the failing call throws and
					// the catch below logs it; finally still closes any cursor.
					cursor.moveToFirst();
					String imagePath = cursor.getString(cursor
							.getColumnIndex(columns[0]));
					PreferenceHelper.putAppPreference(this,
							"shared:pref/lockBackgroundImage",
							imagePath);

					DebugLog.debug(tag, "## choose image : " + imagePath);

					File f = new File(imagePath);
					if (f.exists()) {
						// custom is not among the list's entry values, none and wallpaper;
						// onCreate rewrites a stored custom to wallpaper the next time the screen
						// opens.
						backgroundImagePref
								.setValue("custom");

						String uriString = result.getDataString();
						PreferenceHelper
								.putAppPreference(
										this,
										"shared:pref/lockBackgroundChooseImage",
										uriString);

						Toast.makeText(this,
								StringResourceIds.settingactivity_background_custom_finish,
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.e(tag, null, e);
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}
		} else if (requestCode == 306) {
			// After the installer returns, the secondary package is launched only if it has a
			// launch intent and its ActivationActivity is not explicitly disabled; the default
			// enabled state passes this check.
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage(
							"com.lanravex.android.droidpl2.secondary");
			if (launchIntent != null) {
				try {
					ComponentName component = new ComponentName(
							"com.lanravex.android.droidpl2.secondary",
							"com.lanravex.android.droidpl2.secondary.ActivationActivity");

					int enabled = getPackageManager()
							.getComponentEnabledSetting(component);
					if (enabled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
						startActivity(launchIntent);
					}
				} catch (Exception e) {
					// Failures while looking up or starting the secondary package are printed and
					// the result is otherwise ignored.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Exactly one of the install and remove entries is enabled, depending on whether the secondary
	 * package is installed.
	 */
	private void updateSecondaryState() {
		boolean isSecondaryInstall = AppUtils.isAppInstalled(
				SettingActivity.this, "com.lanravex.android.droidpl2.secondary");
		if (isSecondaryInstall) {
			secondaryInstallPref.setEnabled(false);
			secondaryRemovePref.setEnabled(true);
		} else {
			secondaryInstallPref.setEnabled(true);
			secondaryRemovePref.setEnabled(false);
		}
	}

	/**
	 * Relabels only on the first call or when the live admin state differs from the cached one;
	 * the assignment inside the call argument updates the cache. onResume calls it, so returning
	 * from the system admin screen refreshes the labels.
	 */
	final void updateDeviceAdminState() {
		if (adminStateUnknown
				|| adminActive != devicePolicyManager
						.isAdminActive(adminComponent)) {
			updateDeviceAdminState(adminActive = devicePolicyManager
					.isAdminActive(adminComponent));
		}
	}

	/**
	 * Inactive shows the enable title and summary, active shows the disable pair; titles pass
	 * through Html.fromHtml for markup, and the first call clears adminStateUnknown.
	 */
	private void updateDeviceAdminState(boolean state) {
		if (!state) {
			DebugLog.debug(tag, "# Disabled DeviceAdmin");
			deviceAdminPref
					.setTitle(Html
							.fromHtml(getString(StringResourceIds.settingactivity_enable_device_admin_title)));
			deviceAdminPref
					.setSummary(StringResourceIds.settingactivity_enable_device_admin_summary);
		} else {
			DebugLog.debug(tag, "# Enabled DeviceAdmin");
			deviceAdminPref
					.setTitle(Html
							.fromHtml(getString(StringResourceIds.settingactivity_disable_device_admin_title)));
			deviceAdminPref
					.setSummary(StringResourceIds.settingactivity_disable_device_admin_summary);
		}

		adminStateUnknown = false;
	}

	/**
	 * The title always shows the installed versionName. The summary is replaced only when a market
	 * version name was stored; otherwise the summary from the XML stays.
	 */
	private void updateNewVersionState() {
		String marketUpdateVersion = PreferenceHelper.getAppPreferences(this)
				.getString("shared:pref/marketUpdateVersionName", null);

		PackageInfo packageInfo = AppUtils
				.findPackageInfo(this, getPackageName());
		newVersionPref
				.setTitle(String.format(
						getString(StringResourceIds.settingactivity_new_version_title_str),
						packageInfo.versionName));
		if (marketUpdateVersion != null) {
			newVersionPref
					.setSummary(Html
							.fromHtml(String
									.format(getString(StringResourceIds.settingactivity_new_version_summary_str),
											marketUpdateVersion)));

		}
	}

	/**
	 * Resets each listed key only when it differs from its default, and tells the main activity
	 * only for the four keys it acts on: service, icon, once-auth and return-app lock. For
	 * example, a stored once-auth of true is written false and setOnceAuthMode(false) is called,
	 * while a stored false is left untouched.
	 */
	final void initializeSettings() {
		if (!PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_service_enable", true)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_service_enable", Boolean.TRUE);
			app.getMainActivity().setAppServiceEnable(true);
		}

		if (!PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_service_icon_enable", true)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_service_icon_enable", Boolean.TRUE);
			app.getMainActivity().setNotificationIconEnable(true);
		}

		if (PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_password_stealthmode", false)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_password_stealthmode", Boolean.FALSE);
		}

		if (PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_input_vibrate", false)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_input_vibrate", Boolean.FALSE);
		}

		if (PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_screenon_once_auth", false)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_screenon_once_auth", Boolean.FALSE);
			app.getMainActivity().setOnceAuthMode(false);
		}

		if (!PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_returnapp_lock_enable", true)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_returnapp_lock_enable", Boolean.TRUE);
			app.getMainActivity().setReturnAppLockEnable(true);
		}

		if (!PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_fake_mode_long_enable", true)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_fake_mode_long_enable", Boolean.TRUE);
		}

		if (!PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_auth_back_enable", true)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_auth_back_enable", Boolean.TRUE);
		}

		if (!PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_screenon_lock_enable", true)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_screenon_lock_enable", Boolean.TRUE);
		}

		if (!"none"
				.equals(PreferenceHelper.getDefaultPreferences(this).getString(
						"setting_background_choose_image",
						"none"))) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_background_choose_image",
					"none");
		}

		if (!PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_hidden_file", true)) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_hidden_file", Boolean.TRUE);
		}

		if (!"list".equals(PreferenceHelper
				.getDefaultPreferences(this).getString(
						"setting_fileexplorer_viewmode",
						"list"))) {
			PreferenceHelper.putDefaultPreference(this,
					"setting_fileexplorer_viewmode",
					"list");
		}

		// The screen closes after the writes and the toast follows; the visible preference widgets
		// are not refreshed here.
		finish();
		Toast.makeText(this,
				StringResourceIds.settingactivity_setting_initialize,
				Toast.LENGTH_LONG).show();
	}

	public void restartService() {
		// Delegates to the main activity's notifyApplicationLockChanged and does nothing else.
		app.getMainActivity().notifyApplicationLockChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// app is read before super.onCreate because the pre-API-11 branch needs no window yet,
		// while requestWindowFeature must come before the content view is set.
		app = (BaseApplication) getApplicationContext();
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}

		super.onCreate(savedInstanceState);

		// The custom title layout can only be installed after super.onCreate has set up the
		// window.
		if (Build.VERSION.SDK_INT < 11)
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					LayoutIds.setting_title);

		// Every findPreference below depends on keys in this XML; a missing key returns null and
		// the listener call on it throws.
		addPreferencesFromResource(LayoutIds.setting);

		// The MDM indicator lives in the custom title layout, so it is shown only pre-API 11, with
		// MDM on and a device id present.
		if (Build.VERSION.SDK_INT < 11 && app.isMdmEnabled()) {
			String deviceId = DeviceIdUtils.getMdmDeviceId(this);
			if (deviceId != null) {
				((ImageView) findViewById(IdResources.current_mdm_enable))
						.setVisibility(View.VISIBLE);
			}
		}

		devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(this,
				MDMDeviceRegistActivity.DeviceStatusResultReceiver.class);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanravex.android.droidpl2.mdm.CONNECTED_PUSH_SERVER");
		filter.addAction("com.lanravex.android.droidpl2.mdm.DISCONNECTED_PUSH_SERVER");

		// The background list bound below offers only none and wallpaper, so a stored custom is
		// rewritten to wallpaper before the list is built.
		if (PreferenceHelper
				.getDefaultPreferences(this)
				.getString("setting_background_choose_image",
						"none")
				.equals("custom")) {
			PreferenceHelper
					.putDefaultPreference(
							this,
							"setting_background_choose_image",
							"wallpaper");
		}

		serviceEnablePref = (CheckBoxPreference) findPreference("setting_service_enable");
		serviceEnablePref.setOnPreferenceChangeListener(this);

		serviceIconEnablePref = (CheckBoxPreference) findPreference("setting_service_icon_enable");
		serviceIconEnablePref.setOnPreferenceChangeListener(this);

		patternChangePref = findPreference("setting_password_pattern_change");
		patternChangePref.setOnPreferenceClickListener(this);

		findPreference("setting_password_number_change")
				.setOnPreferenceClickListener(this);

		passwordRepresentPref = (ListPreference) findPreference("setting_password_represent");

		findPreference("setting_filelock_password")
				.setOnPreferenceClickListener(this);
		findPreference("setting_password_hint")
				.setOnPreferenceChangeListener(this);

		findPreference("setting_background_choose_image")
				.setOnPreferenceClickListener(this);
		findPreference("setting_cache_image_clear")
				.setOnPreferenceClickListener(this);

		deviceAdminPref = findPreference("setting_get_device_admin");
		deviceAdminPref.setOnPreferenceClickListener(this);

		newVersionPref = findPreference("setting_new_version");
		newVersionPref.setOnPreferenceClickListener(this);
		updateNewVersionState();

		backgroundImagePref = (ListPreference) findPreference("setting_background_choose_image");

		secondaryInstallPref = findPreference("setting_secondary_install");
		secondaryInstallPref.setOnPreferenceClickListener(this);

		secondaryRemovePref = findPreference("setting_secondary_remove");
		secondaryRemovePref.setOnPreferenceClickListener(this);

		screenOnceAuthPref = (CheckBoxPreference) findPreference("setting_screenon_once_auth");
		screenOnceAuthPref.setOnPreferenceChangeListener(this);
		findPreference("setting_returnapp_lock_enable")
				.setOnPreferenceChangeListener(this);

		// These value strings, numberic and pattern, are the ones onPreferenceChange compares
		// against.
		representEntries = new String[2];
		representValues = new String[2];

		representEntries[0] = getString(StringResourceIds.settingactivity_password_represent_numberic);
		representValues[0] = "numberic";
		representEntries[1] = getString(StringResourceIds.settingactivity_password_represent_pattern);
		representValues[1] = "pattern";

		passwordRepresentPref.setEntries(representEntries);
		passwordRepresentPref.setEntryValues(representValues);

		passwordRepresentPref.setOnPreferenceChangeListener(this);

		// The change-pattern entry stays disabled until a pattern code has been stored;
		// onActivityResult 301 enables it.
		if (PreferenceHelper.getAppPreferences(this).getString(
				"shared:pref/patternAuthCode", null) == null)
			patternChangePref.setEnabled(false);

		String backgroundEntries[] = new String[2];
		String backgroundValues[] = new String[2];

		backgroundEntries[0] = getString(StringResourceIds.settingactivity_background_none);
		backgroundValues[0] = "none";
		backgroundEntries[1] = getString(StringResourceIds.settingactivity_background_wallpaper);
		backgroundValues[1] = "wallpaper";

		backgroundImagePref.setEntries(backgroundEntries);
		backgroundImagePref.setEntryValues(backgroundValues);

		backgroundImagePref.setOnPreferenceChangeListener(this);

		findPreference("setting_etcinfo_useguide")
				.setOnPreferenceClickListener(this);
		findPreference("setting_etcinfo_homepage")
				.setOnPreferenceClickListener(this);
		findPreference("setting_etcinfo_suggestion")
				.setOnPreferenceClickListener(this);

		findPreference("setting_setting_backup")
				.setOnPreferenceClickListener(this);
		findPreference("setting_setting_restore")
				.setOnPreferenceClickListener(this);
		findPreference("setting_applock_backup")
				.setOnPreferenceClickListener(this);
		findPreference("setting_applock_restore")
				.setOnPreferenceClickListener(this);
		findPreference("setting_default_protect")
				.setOnPreferenceClickListener(this);
		// When MDM is off, this entry is removed from the protect category, so its listener can
		// never fire.
		Preference notRunAppPref = findPreference("setting_protect_not_run_app");
		notRunAppPref.setOnPreferenceClickListener(this);
		if (!app.isMdmEnabled()) {
			((PreferenceGroup) findPreference("setting_category_protect"))
					.removePreference(notRunAppPref);
		}
		findPreference("setting_setting_initialize")
				.setOnPreferenceClickListener(this);

		// Also run in onResume, because the install and uninstall screens change the result.
		updateSecondaryState();

		// View-mode values list and icon; list is the value initializeSettings restores.
		fileViewModePref = (ListPreference) findPreference("setting_fileexplorer_viewmode");

		String viewmodeEntries[] = new String[2];
		String viewmodeValues[] = new String[2];

		viewmodeEntries[0] = getString(StringResourceIds.settingactivity_listmode_list);
		viewmodeValues[0] = "list";
		viewmodeEntries[1] = getString(StringResourceIds.settingactivity_listmode_icon);
		viewmodeValues[1] = "icon";

		fileViewModePref.setEntries(viewmodeEntries);
		fileViewModePref.setEntryValues(viewmodeValues);

		// This key has no branch in onPreferenceClick, which returns false, so the list's own
		// selection dialog still opens.
		fileViewModePref.setOnPreferenceClickListener(this);
	}

	/**
	 * Legacy managed dialogs keyed by layout id: the Activity creates each one once and reuses it,
	 * with onPrepareDialog running before every show. An unknown id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == LayoutIds.use_guide_webview) {
			dialogArgs.putBoolean("dontShow", true);
			dialog = new UseGuideDialog(this, dialogArgs);
		} else if (id == LayoutIds.update_guide) {
			dialog = new UpdateGuideDialog(this, null);
		} else if (id == LayoutIds.default_protect) {
			dialogArgs.putBoolean("dontShow", true);
			dialog = new DefaultProtectDialog(SettingActivity.this, dialogArgs);
		}

		return dialog;
	}

	@Override
	public void onDestroy() {
		// Clearing the map makes a later syncSettings call seed fresh trackers.
		if (settingItems != null)
			settingItems.clear();

		// Pending worker messages are dropped so handleMessage cannot run against this destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		// Releases the view tree through RecycleUtils, then requests a GC before the superclass
		// teardown.
		RecycleUtils.releaseView(getWindow().getDecorView());

		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the screen and consumes the key; any other key returns false without
		// calling the superclass.
		case KeyEvent.KEYCODE_BACK: {
			finish();
			return true;
		}
		}

		return false;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference.getKey().equals("setting_screenon_once_auth")) {
			boolean onceMode = ((Boolean) newValue).booleanValue();
			screenOnceAuthPref.setChecked(onceMode);
			MainActivity mainActivity = app.getMainActivity();
			mainActivity.setOnceAuthMode(onceMode);
		} else if (preference.getKey().equals("setting_returnapp_lock_enable")) {
			boolean enable = ((Boolean) newValue).booleanValue();
			MainActivity mainActivity = app.getMainActivity();
			mainActivity.setReturnAppLockEnable(enable);
			return true;
		} else if (preference.getKey().equals("setting_service_enable")) {
			boolean enable = ((Boolean) newValue).booleanValue();
			serviceEnablePref.setChecked(enable);

			MainActivity mainActivity = app.getMainActivity();
			mainActivity.setAppServiceEnable(enable);
		} else if (preference.getKey().equals("setting_service_icon_enable")) {
			boolean enable = ((Boolean) newValue).booleanValue();
			serviceIconEnablePref.setChecked(enable);

			MainActivity mainActivity = app.getMainActivity();
			mainActivity.setNotificationIconEnable(enable);
		} else if (preference.getKey().equals("setting_password_hint")) {
			String hint = (String) newValue;
			// A hint made only of whitespace counts as no hint, and its key is removed from the
			// default preferences; false keeps the preference from writing it back.
			if (hint.trim().length() == 0) {
				PreferenceHelper.getDefaultPreferences(this).edit()
						.remove("setting_password_hint").commit();
				Toast.makeText(this,
						StringResourceIds.settingactivity_password_hint_disable,
						Toast.LENGTH_SHORT).show();
				return false;
			} else {
				Toast.makeText(this,
						StringResourceIds.settingactivity_password_hint_enable,
						Toast.LENGTH_SHORT).show();
			}

			return true;
		} else if (preference.getKey().equals("setting_password_represent")) {
			// Choosing pattern without a stored pattern code rejects the change and opens
			// PatternActivity with request 301 without the settings-only flag, so onActivityResult
			// switches the list to pattern once one is saved.
			if (newValue.equals("pattern")) {
				String patternCode = PreferenceHelper.getAppPreferences(this)
						.getString("shared:pref/patternAuthCode", null);
				if (patternCode == null) {
					Toast.makeText(this,
							StringResourceIds.settingactivity_empty_pattern_password,
							Toast.LENGTH_SHORT).show();

					Intent changeIntent = new Intent(SettingActivity.this,
							PatternActivity.class);
					changeIntent.putExtra("TYPE", 301);
					startActivityForResult(changeIntent, 301);

					return false;
				} else {
					// The value is written here and also persisted by the framework when this
					// returns true.
					PreferenceHelper.putDefaultPreference(this,
							"setting_password_represent",
							"pattern");
					return true;
				}
			} else if (newValue.equals("numberic"))
				PreferenceHelper.putDefaultPreference(this,
						"setting_password_represent",
						"numberic");

			return true;
		} else if (preference.getKey().equals(
				"setting_background_choose_image")) {
			return true;
		}
		// Any key not matched above is rejected.
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference.getKey().equals("setting_password_pattern_change")) {
			// Password changes are refused while the main activity is not in the foreground; the
			// toast uses the sdcard_unmount_msg resource.
			if (!MainActivity.isForeground()) {
				Toast.makeText(
						this,
						Html.fromHtml(getResources().getString(
								StringResourceIds.sdcard_unmount_msg)),
						Toast.LENGTH_LONG).show();
			} else {
				Intent changeIntent = new Intent(SettingActivity.this,
						PatternActivity.class);
				changeIntent.putExtra("TYPE", 301);
				changeIntent.putExtra("isSettingChangeOnly", true);

				startActivityForResult(changeIntent, 301);
			}
		} else if (preference.getKey().equals("setting_password_number_change")) {
			if (!MainActivity.isForeground()) {
				Toast.makeText(
						this,
						Html.fromHtml(getResources().getString(
								StringResourceIds.sdcard_unmount_msg)),
						Toast.LENGTH_LONG).show();
			} else {
				Intent changeIntent = new Intent(SettingActivity.this,
						NumbericActivity.class);
				if (preference.getKey().equals("setting_password_number_change")) {
					changeIntent.putExtra(
							"key:intent:onlyNumberChange", true);
				}
				// Request 300 brings the encrypted code back to onActivityResult, which passes it
				// to changePassword.
				changeIntent.putExtra("key:intent:type", 1);

				startActivityForResult(changeIntent, 300);
			}
		} else if (preference.getKey().equals("setting_filelock_password")) {
			// Decrypts the stored numeric code and substitutes it into the confirmation message;
			// if decryption fails, null is passed to the placeholder replacement.
			String authCode = PreferenceHelper
					.getAppPreferences(this)
					.getString("shared:pref/authCode", "0000");
			try {
				authCode = AesKeyCrypto.fromHex(authCode,
						AesKeyCrypto.getSecretKey(this));
			} catch (Exception e) {
				Log.e(tag, null, e);
				authCode = null;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(Html.fromHtml(StringUtils.replacePlaceholder(
					getString(StringResourceIds.settingactivity_filelock_confirm_password),
					authCode)));
			builder.setPositiveButton(StringResourceIds.confirm,
					new SettingEmptyClickListener(this));

			if (!SettingActivity.this.isFinishing())
				builder.show();
		} else if (preference.getKey().equals("setting_secondary_install")) {
			// Installs the bundled secondary APK through the system installer; request 306 tries
			// to launch it on return.
			File apkFile = PackageUtils.getFile(
					SettingActivity.this,
					"DroidPLSecondary2.apk");
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");

			startActivityForResult(installIntent, 306);
		} else if (preference.getKey().equals("setting_secondary_remove")) {
			try {
				// Request 302 refreshes the entries on return; if no activity handles the delete
				// intent, the not-installed toast is shown instead.
				Intent deleteIntent = new Intent(Intent.ACTION_DELETE,
						Uri.fromParts("package",
								"com.lanravex.android.droidpl2.secondary", null));

				startActivityForResult(deleteIntent, 302);
			} catch (Exception e) {
				Toast.makeText(
						this,
						StringResourceIds.settingactivity_not_exits_app,
						Toast.LENGTH_SHORT).show();
			}
		} else if (preference.getKey().equals("setting_etcinfo_useguide")) {
			if (!SettingActivity.this.isFinishing())
				showDialog(LayoutIds.use_guide_webview);
		} else if (preference.getKey().equals("setting_etcinfo_updateguide")) {
			if (!SettingActivity.this.isFinishing()) {
				showDialog(LayoutIds.update_guide);
			}
		} else if (preference.getKey().equals("setting_setting_backup")) {
			// The four backup and restore confirmations differ only in message and positive
			// listener; the work those listeners start reports its outcome through handleMessage.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringResourceIds.setting_setting_backup_summary);
			builder.setPositiveButton(StringResourceIds.yes,
					new SettingTaskStartListener(this));
			builder.setNegativeButton(StringResourceIds.no, null);
			if (!SettingActivity.this.isFinishing())
				builder.show();
		} else if (preference.getKey().equals("setting_setting_restore")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringResourceIds.setting_setting_restore_summary);
			builder.setPositiveButton(StringResourceIds.yes,
					new SettingProgressTaskListener(this));
			builder.setNegativeButton(StringResourceIds.no, null);
			if (!SettingActivity.this.isFinishing())
				builder.show();
		} else if (preference.getKey().equals("setting_applock_backup")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringResourceIds.setting_applock_backup_summary);
			builder.setPositiveButton(StringResourceIds.yes,
					new SettingCacheTaskStartListener(this));
			builder.setNegativeButton(StringResourceIds.no, null);
			if (!SettingActivity.this.isFinishing())
				builder.show();
		} else if (preference.getKey().equals("setting_applock_restore")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringResourceIds.setting_applock_restore_summary);
			builder.setPositiveButton(StringResourceIds.yes,
					new SettingCacheProgressTaskListener(this));
			builder.setNegativeButton(StringResourceIds.no, null);
			if (!SettingActivity.this.isFinishing())
				builder.show();
		} else if (preference.getKey().equals("setting_default_protect")) {
			if (!SettingActivity.this.isFinishing())
				showDialog(LayoutIds.default_protect);
		} else if (preference.getKey().equals("setting_etcinfo_homepage")) {
			Intent googleIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(StringResourceIds.url_lanravex)));
			startActivity(googleIntent);
		} else if (preference.getKey().equals("setting_etcinfo_suggestion")) {
			try {
				Uri uri = Uri
						.parse("mailto:support@contact.example");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				startActivity(it);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (preference.getKey().equals("setting_cache_image_clear")) {
			// Cache rows are deleted synchronously on this thread before CacheClearThread starts;
			// the database is closed in finally even when the delete or thread start throws.
			SQLiteDatabase db = null;

			try {
				DatabaseHelper helper = new DatabaseHelper(this);
				db = helper.getWritableDatabase();
				db.execSQL("delete from cache_image");

				Thread t = new CacheClearThread(this);
				t.start();
			} catch (Exception e) {
				Log.e(tag, null, e);
			} finally {
				if (db != null)
					db.close();
			}
		} else if (preference.getKey().equals("setting_get_device_admin")) {
			// The live admin state, not the cached adminActive, chooses which dialog appears; the
			// labels are refreshed later by onResume.
			boolean isActive = devicePolicyManager.isAdminActive(adminComponent);
			if (isActive) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage(Html
						.fromHtml(getString(StringResourceIds.settingactivity_disable_device_admin_dialog_message)));
				builder.setPositiveButton(
						StringResourceIds.settingactivity_disable_device_admin_dialog_positive_str,
						new SettingRemoveAdminListener(this));
				builder.setNegativeButton(StringResourceIds.close,
						new SettingNoOpClickListener(this));

				if (!SettingActivity.this.isFinishing())
					builder.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage(Html
						.fromHtml(getString(StringResourceIds.settingactivity_enable_device_admin_dialog_message)));
				builder.setPositiveButton(
						StringResourceIds.settingactivity_enable_device_admin_dialog_positive_str,
						new DeviceAdminEnableListener(this));
				builder.setNegativeButton(StringResourceIds.close,
						new DeviceAdminEnableCloseListener(this));

				if (!SettingActivity.this.isFinishing())
					builder.show();
			}
		} else if (preference.getKey().equals("setting_new_version")) {
			Intent newVersionIntent = new Intent(SettingActivity.this,
					NewVersionActivity.class);
			startActivity(newVersionIntent);

		} else if (preference.getKey().equals("setting_protect_not_run_app")) {
			// Decrypts the numeric code for the message, which uses it twice when the start
			// activity is enabled; the listener receives the current enabled state to toggle.
			String authCode = PreferenceHelper
					.getAppPreferences(this)
					.getString("shared:pref/authCode", "0000");
			try {
				authCode = AesKeyCrypto.fromHex(authCode,
						AesKeyCrypto.getSecretKey(this));
			} catch (Exception e) {
				Log.e(tag, null, e);
				authCode = null;
			}

			boolean enable = ComponentToggle.isComponentEnabled(this,
					app.getStartActivityClass());
			Spanned info = enable ? Html
					.fromHtml(String
							.format(getString(
									StringResourceIds.settingactivity_not_run_app_msg_enable_str),
									authCode, authCode)) : Html
					.fromHtml(getString(StringResourceIds.settingactivity_not_run_app_msg_disable_str));

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage(info);
			builder.setPositiveButton(StringResourceIds.confirm,
					new SettingServiceToggleListener(this, enable));
			builder.setNegativeButton(StringResourceIds.close, null);

			if (!SettingActivity.this.isFinishing())
				builder.show();
		} else if (preference.getKey().equals("setting_setting_initialize")) {
			// Reset of all settings asks for confirmation first; cancel goes to its own listener
			// rather than null.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage(Html
					.fromHtml(getString(StringResourceIds.setting_setting_initialize_summary)));
			builder.setPositiveButton(StringResourceIds.confirm,
					new SettingRefreshClickListener(this));
			builder.setNegativeButton(StringResourceIds.cancel, new SettingInitializeCancelListener(this));

			if (!SettingActivity.this.isFinishing())
				builder.show();
		}
		return false;
	}

	/**
	 * Managed dialog instances are reused, so each show reapplies the don't-show setting, resizes,
	 * or reloads the default-protect content.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == LayoutIds.use_guide_webview) {
			UseGuideDialog webDialog = (UseGuideDialog) dialog;
			webDialog.applyDontShowSetting();
			webDialog.resizeToFit();
		} else if (id == LayoutIds.update_guide) {
			UpdateGuideDialog updateDialog = (UpdateGuideDialog) dialog;
			updateDialog.resizeToFit();
		} else if (id == LayoutIds.default_protect) {
			DefaultProtectDialog defaultProtectDialog = (DefaultProtectDialog) dialog;
			defaultProtectDialog.reload();
		}
	}

	@Override
	public void onResume() {
		// Both refreshes run on every return, covering the installer, uninstall and device-admin
		// screens started from here.
		updateSecondaryState();
		updateDeviceAdminState();
		super.onResume();
	}
}
