/*
 * Starts the app: onCreate checks for a conflicting sibling package, creates the working
 * directories once, clears any old key once, then either fetches an RSA key or goes straight to
 * the daily check. KeyRequest is handed the shared handler, and the handler's replies move the
 * flow on: 660 carries the key to handleKey, 661 opens the failure dialog, 0 repeats the daily
 * check and 1 opens the lock screen. The daily check runs the restart-package cleanup thread at
 * most once per calendar day and otherwise calls goToLockScreen. progressDialog and dialog are
 * shared by all steps, and onPause dismisses both.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.crypto.RsaCipher;
import com.lanravex.android.droidpl2.mdm.client.KeyStoreConfig;
import com.lanravex.android.droidpl2.net.json.KeyRequest;
import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DateUtil;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.ProviderCursor;
import com.lanravex.android.droidpl2.util.SmsProviderHelper;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.KeyPair;
import java.security.KeyStore;

/**
 * This activity checks installation for duplication, gets the key from the
 * server and then opens the lock screen.
 */
public class InitActivity extends Activity {

	static final String TAG = InitActivity.class.getSimpleName();

	/**
	 * Holds the activity through a WeakReference, so a queued message does not keep a destroyed
	 * activity reachable.
	 */
	class InitHandler extends Handler {

		WeakReference<InitActivity> ref;

		public InitHandler(InitActivity activity) {
			super();
			ref = new WeakReference<InitActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			// Once the activity has been collected, the message is dropped without any action.
			InitActivity activity = ref.get();
			if (activity != null) {
				activity.handleMessage(msg);
			}
		}
	}

	BaseApplication app;
	/**
	 * Built at field initialization so it exists before onCreate passes it to KeyRequest or the
	 * cleanup thread.
	 */
	Handler handler = new InitHandler(this);
	/**
	 * Created in onCreate only after the duplicate check passes, so it stays null when that check
	 * ends onCreate early.
	 */
	ProgressDialog progressDialog;
	/**
	 * Holds the latest alert so that onPause can dismiss it.
	 */
	AlertDialog dialog;
	/**
	 * Its private key decrypts the server's key in handleKey, and the same instance is handed to
	 * KeyRequest.
	 */
	RsaCipher rsaCipher;

	private void handleMessage(Message msg) {

		switch (msg.what) {

		// The daily check has already stored today's date before the cleanup ran, so this second
		// call finds that date and goes to the lock screen.
		case 0: {
			
			if (!isFinishing()) {
				progressDialog.dismiss();

				checkDailyInitialization();
			}
			
			break;
		}

		// package initialization(removing restart package) complete and launch
		// service and lock screen.
		case 1: {
			
			if (!isFinishing()) {
				progressDialog.dismiss();

				goToLockScreen();
			}
			
			break;
		}

		// RSA key received
		case 660: {

			// msg.obj is cast to RequestResult without a check, so every 660 or 661 sender must
			// post that type.
			RequestResult requestResult = (RequestResult) msg.obj;

			// Results from any requester other than KeyRequest are ignored.
			if (requestResult.requester instanceof KeyRequest) {
				String key = (String) requestResult.body;
				handleKey(key);
			}
			break;
		}

		case 661: {

			RequestResult requestResult = (RequestResult) msg.obj;

			if (requestResult.requester instanceof KeyRequest) {
				showFailedDialog();
			}

			break;
		}
		}
	}

	/**
	 * Opens the system uninstall screen for the package and shows a toast if the activity cannot
	 * be started.
	 */
	void uninstallPackage(String servicePackage) {
		try {
			Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", servicePackage, null));
			startActivity(intent);
		}
		catch (Exception ex) {
			Toast.makeText(this, StringResourceIds.settingactivity_not_exits_app, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Works out the sibling package from the app key: "marketProvider:ollehMarket" or
	 * "marketProvider:ollehAppFree" checks the free package, and any other key checks the pro
	 * package. If that package is installed, it shows a non-cancelable dialog with delete and
	 * cancel buttons and returns true, which stops onCreate.
	 */
	private boolean checkDuplicateApp(boolean isFreeVersion) {

		boolean result = false;
		String servicePackage = "com.lanravex.android.droidpl2.pro";
		if (app.getAppKey().equals("marketProvider:ollehAppFree") || app.getAppKey().equals("marketProvider:ollehMarket")) {
			servicePackage = "com.lanravex.android.droidpl2.free";
		}
		
		if (AppUtils.isAppInstalled(this, servicePackage)) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setCancelable(false);
			alert.setTitle(StringResourceIds.duplicate_title);
			alert.setIcon(android.R.drawable.ic_dialog_alert);
			// Uses the same key test as above, so the message matches the package being checked.
			if (app.getAppKey().equals("marketProvider:ollehAppFree") || app.getAppKey().equals("marketProvider:ollehMarket")) {
				alert.setMessage(Html.fromHtml(getString(StringResourceIds.duplicate_olleh_app_free_use_free_version_msg)));
			}
			else {
				alert.setMessage(Html.fromHtml(getString(StringResourceIds.initactivity_integration_message)));
			}
			
			alert.setPositiveButton(StringResourceIds.delete, new InitExitListener(this));

			alert.setNegativeButton(StringResourceIds.cancel, new InitCloseListener(this));

			if(!isFinishing()) {
				dialog = alert.create();
				dialog.show();
			}

			// Returns true even when the activity is finishing and the dialog was not shown.
			result = true;
		}

		return result;
	}

	/**
	 * Show failed dialog with some choices(ok & cancel).
	 */
	private void showFailedDialog() {

		// The key request has ended, so the progress dialog is hidden before the user is asked to
		// choose.
		progressDialog.dismiss();

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setCancelable(false);
		alert.setTitle(Html.fromHtml("<b>" + getString(StringResourceIds.app_name)
				+ "</b>"));
		alert.setMessage(Html.fromHtml(getString(StringResourceIds.initactivity_failed_dialog_msg)));

		alert.setPositiveButton(StringResourceIds.confirm, new InitFinishListener(this));

		alert.setNegativeButton(StringResourceIds.cancel, new InitKeyRequestListener(this));

		if(!isFinishing()) {
			dialog = alert.create();
			dialog.show();
		}
	}

	/**
	 * Decrypt the received key, encrypt it again with the public key of the
	 * keystore and save it on the private preference, then continue with the
	 * daily initialization. If no key was received, close the activity.
	 * 
	 * @param encryptedKey
	 *            received key
	 */
	private void handleKey(String encryptedKey) {

		progressDialog.dismiss();

		String newKey = null;

		// Only a null result from trimToNull takes the toast-and-finish branch.
		encryptedKey = StringUtils.trimToNull(encryptedKey);

		if (encryptedKey == null) {

			Toast.makeText(this, StringResourceIds.initactivity_failed_key_msg,
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			try {
				DebugLog.debug(TAG, "RSA:"+rsaCipher);

				// Loads the PKCS12 keystore with its configured password, and the finally block
				// closes the stream even when load throws.
				KeyStore ks = KeyStore.getInstance("PKCS12"); 
				InputStream ksStream = KeyStoreConfig.getKeystoreStream(this);
				try {
					ks.load(ksStream, KeyStoreConfig.getKeystorePassword());
				} finally {
					if (ksStream != null) {
						ksStream.close();
					}
				}
				// Decrypts the server's key with rsaCipher's private key, then encrypts it again
				// with the keystore pair's public key, so the stored value can only be read with
				// the keystore's private key.
				KeyPair kp = RsaCipher.getKeyPairFromStore(ks, KeyStoreConfig.getKeyAlias(), KeyStoreConfig.getKeystorePassword());
				String decriptedKey = rsaCipher.decryptWithKey(encryptedKey, rsaCipher.getPrivateKey());
				newKey = rsaCipher.encrypt(decriptedKey, kp.getPublic());

			} catch (Exception e) {

				// Any failure while loading, decrypting or encrypting shows a toast, stores
				// nothing and finishes the activity.
				e.printStackTrace();
				newKey = null;
				Toast.makeText(this, StringResourceIds.initactivity_failed_key_msg,
						Toast.LENGTH_LONG).show();
				finish();
				return;
			}

			try {

				// A failure to save is only printed, and the daily check still runs.
				PreferenceHelper.putAppPreference(this, "shared:pref/key", newKey);
			} catch (Exception e) {

				e.printStackTrace();
			}

			checkDailyInitialization();
		}
	}

	private void startInitialization() {

		new RestartPackageCleanupThread(this).start();
	}

	/**
	 * Compares dates as yyyyMMdd integers, which rise from day to day because the digits run year,
	 * month, day. The default of 0 makes the cleanup run on the first launch.
	 */
	private void checkDailyInitialization() {

		int now = Integer.parseInt(DateUtil.formatNow("yyyyMMdd"));

		SharedPreferences sharedPreferences = PreferenceHelper.getAppPreferences(this);
		int lastCheckRestartDate = sharedPreferences.getInt("shared:pref/clearRestartPackageCheckDate", 0);
		if (lastCheckRestartDate < now) {
			// The date is saved before the cleanup starts, so a second call on the same day skips
			// straight to the lock screen.
			PreferenceHelper.putAppPreference(this, "shared:pref/clearRestartPackageCheckDate", Integer.valueOf(now));

			progressDialog.setMessage(Html.fromHtml(getString(StringResourceIds.mdmdeviceregistactivity_initalize)));
			
			if (!isFinishing()) {
				progressDialog.show();
			}
			
			startInitialization();
		}
		else {
			goToLockScreen();
		}
	}

	private void goToLockScreen() {

		// The service is started only when it is not running and the "licenseDemoExpireDate" flag
		// is false.
		if (!AppUtils.isServiceRunning(this, LockAndClientWatchService.class.getName())) {
			
			SharedPreferences sharedPreferences = PreferenceHelper.getAppPreferences(this);
			boolean demoDate = sharedPreferences.getBoolean("shared:pref/licenseDemoExpireDate", false);

			if (!demoDate) {
				Intent intent = new Intent("com.lanravex.android.droidpl2.service.FOREGROUND");
				intent.setClass(this, LockAndClientWatchService.class);
				startService(intent);
			}

		}

		String state = Environment.getExternalStorageState();

		// When external storage is not mounted, only a blocking alert is shown and no lock screen
		// opens.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setCancelable(false);
			alert.setIcon(android.R.drawable.ic_dialog_alert);
			alert.setTitle(StringResourceIds.sdcard_unmount_usage_title);
			alert.setMessage(Html.fromHtml(getString(StringResourceIds.sdcard_unmount_usage_info)));
			alert.setPositiveButton(StringResourceIds.confirm,
					new InitProUpgradeListener(this));
			// The alert is created even while finishing, but it is shown only if the activity is
			// not finishing.
			dialog = alert.create();
			
			if(!isFinishing()) {
				dialog.show();
			}
		} else {

			SharedPreferences sharedPreferences = PreferenceHelper
					.getDefaultPreferences(this);
			// The value must match "numberic" or "pattern" exactly. Any other value opens no
			// screen and leaves this activity open.
			String representType = sharedPreferences
					.getString("setting_password_represent", "numberic");

			if (representType.equals("numberic")) {

				Intent intent = new Intent(this,
						NumbericActivity.class);
				startActivity(intent);
				// Finishing after starting the lock screen keeps this activity off the back stack.
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else if (representType.equals("pattern")) {
				Intent intent = new Intent(this,
						PatternActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		DebugLog.debug(TAG, "# onCreate");

		// The fade transition is set before super.onCreate and set again when the lock screen
		// opens.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.init);

		app = (BaseApplication) this.getApplicationContext();
		
		BaseApplication bApp = (BaseApplication)this.getApplicationContext();

		DebugLog.debug(TAG, "#load Package:" + this.getPackageName());
		DebugLog.debug(TAG, "#FreeVersion:" + bApp.isFreeVersion());
		DebugLog.debug(TAG, "#model:" + Build.MODEL);

		// In debug mode only, logs the URI and row count of the SMS provider, if one is found.
		if (bApp.isDebugMode()) {
			ProviderCursor cursor = SmsProviderHelper.findSmsProvider(this);
			if (cursor != null) {
				DebugLog.debug(TAG, " #################### " + cursor.getUri() + " / " + cursor.getCount());
			}
		}

		// Returns before progressDialog and rsaCipher are created, so the dialog from
		// checkDuplicateApp is the only thing left running.
		if (checkDuplicateApp(bApp.isFreeVersion())) {
			return;
		}
		SharedPreferences sharedPreferences = PreferenceHelper.getAppPreferences(this);

		// prepare directories
		boolean firstAppLoading = sharedPreferences.getBoolean("shared:pref/firstAppLoading", true);
		// The flag defaults to true, so the directories are created on the first launch and the
		// flag is then cleared. mkdirs results are not checked.
		if (firstAppLoading) {
			
			File file = new File(AppLockHelper.APP_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}

			file = new File(AppLockHelper.DATA_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}

			file = new File(AppLockHelper.TMP_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}

			file = new File(AppLockHelper.ICON_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}

			file = new File(AppLockHelper.CACHE_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}
			
			
			PreferenceHelper.putAppPreference(this, "shared:pref/firstAppLoading", Boolean.valueOf(false));
		}

		// init RsaCipher
		rsaCipher = new RsaCipher(this);

		// Remove previous key info.
		boolean keyInitialize = sharedPreferences.getBoolean("shared:pref/keyInitialize", false);
		// While the keyInitialize flag is unset, the app-info cache file and any saved key are
		// removed, then the flag is set so this reset happens once.
		if (!keyInitialize) {

			File appInfoCache = new File(AppLockHelper.DATA_DIR + File.separator + "app_info_cache.dat");
			if (appInfoCache.exists()) {
				appInfoCache.delete();
			}

			PreferenceHelper.getAppPreferences(this).edit().remove("shared:pref/key").commit();

			PreferenceHelper.putAppPreference(this, "shared:pref/keyInitialize", Boolean.valueOf(true));
		}
		
		// Must exist before KeyRequest starts, because the 660 and 661 paths dismiss it.
		progressDialog = new ProgressDialog(this);
		// check private preference(already received key on previous)
		String savedKey = PreferenceHelper.getAppPreferences(this).getString("shared:pref/key", null);
		// With no saved key, a non-cancelable progress dialog is shown and KeyRequest is started
		// with the handler and rsaCipher. Its result comes back as message 660 or 661.
		if (savedKey == null) {

			// if null, receive RSA key from server.
			progressDialog.setTitle(Html.fromHtml(getString(StringResourceIds.app_name)));
			progressDialog.setIcon(null);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(StringResourceIds.initactivity_get_key_msg));
			if (!isFinishing()) progressDialog.show();

			KeyRequest keyRequest = new KeyRequest(this, handler, "http://transfer.example/mobile/rsa.jsp",
					10000,
					rsaCipher);
			keyRequest.start();
		} else {

			checkDailyInitialization();
		}
	}

	@Override
	public void onPause() {

		DebugLog.debug(TAG, "# onPause");

		super.onPause();
		
		handler.removeCallbacks(null);
		// Both dialogs are dismissed whenever the activity pauses, so they are not left showing
		// after it leaves the foreground.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
