/*
 * Tests build their device by calling these static helpers in order: install the target app, add
 * its applock row, store the key and code, start the service, then use frontCheck or idleUntil to
 * drive the main looper and see what the service starts. Device state is kept in the Robolectric
 * application, its shadowed package manager and usage stats and the SQLite database; only usedSeq
 * is held in this class.
 */
package com.lanravex.android.droidpl2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.crypto.RsaCipher;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.mdm.client.KeyStoreConfig;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.security.KeyPair;
import java.security.KeyStore;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** Device state for the app-lock tests: installed apps, applock rows, the app in front, keys. */
public final class AppLockFixture {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Installs a launchable app; system apps are the "basic" ones. */
	public static void install(String packageName, String label, boolean system) {
		// FLAG_SYSTEM is what marks an app as basic; the label fills both name and
		// nonLocalizedLabel.
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = packageName;
		ai.name = label;
		ai.nonLocalizedLabel = label;
		ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.applicationInfo = ai;
		pi.versionCode = 1;
		shadowOf(app().getPackageManager()).installPackage(pi);
		// The MAIN/LAUNCHER filter on a ".Main" activity makes the package resolve as launchable.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	public static void lockRow(String packageName, boolean enabled, boolean fake, String method) {
		// Columns are named, so other applock columns take their table defaults; the booleans are
		// stored as 1 or 0 and a null method as SQL null.
		SQLiteDatabase db = new DatabaseHelper(app()).getWritableDatabase();
		db.execSQL("insert into applock (name, packagename, classname, enabled, fakeenabled, passwordmethod, regdate) values (?, ?, ?, ?, ?, ?, ?)",
				new Object[] { packageName, packageName, packageName + ".Main", enabled ? 1 : 0, fake ? 1 : 0, method, "2024-01-01 00:00:00" });
		db.close();
	}

	/** "enabled,fakeenabled,passwordmethod" of the row, or null without one. */
	public static String row(String packageName) {
		SQLiteDatabase db = new DatabaseHelper(app()).getWritableDatabase();
		// Only the first matching row is read; an enabled, non-fake row with method "pattern"
		// gives "1,0,pattern", and a null method reads as "null".
		Cursor c = db.rawQuery("select enabled, fakeenabled, passwordmethod from applock where packagename = ?", new String[] { packageName });
		String r = c.moveToNext() ? c.getInt(0) + "," + c.getInt(1) + "," + c.getString(2) : null;
		c.close();
		db.close();
		return r;
	}

	/** The app in front, as usage access reports it. */
	public static void bringToFront(String packageName) {
		// The stats span from one second ago to ten minutes ahead, and lastTimeUsed grows by
		// usedSeq, so each call's package outranks earlier ones by last use time.
		long now = System.currentTimeMillis();
		ShadowUsageStatsManager usm = shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE));
		usm.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
				.setPackageName(packageName).setFirstTimeStamp(now - 1000).setLastTimeStamp(now + 600000)
				.setLastTimeUsed(now + usedSeq++).build());
	}

	/**
	 * Adds 0, 1, 2 ... ms to successive lastTimeUsed values; being static, it keeps counting
	 * across calls and tests in one JVM.
	 */
	private static long usedSeq;

	/** Brings packageName to the front and returns the screen the service starts for it, or null. */
	public static Intent frontCheck(String packageName) {
		bringToFront(packageName);
		// Half a second of looper time runs work due in that span; started activities are then
		// drained, and those for other packages are consumed and skipped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null;) {
			if (packageName.equals(next.getStringExtra("key:intent:packageName"))) return next;
		}
		return null;
	}

	/** Stores the secret key as the start screen does, and a numeric code for it. */
	public static void storeKeyAndPin(String pin) throws Exception {
		Context ctx = app();
		// The key pair comes from the PKCS12 store KeyStoreConfig supplies, and the RSA-encrypted
		// key string is stored under shared:pref/key.
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(KeyStoreConfig.getKeystoreStream(ctx), KeyStoreConfig.getKeystorePassword());
		KeyPair kp = RsaCipher.getKeyPairFromStore(ks, KeyStoreConfig.getKeyAlias(), KeyStoreConfig.getKeystorePassword());
		PreferenceHelper.putAppPreference(ctx, "shared:pref/key", new RsaCipher(ctx).encrypt("3f6c1a9e5b2d8c47", kp.getPublic()));
		// The order matters: the key preference is written first, the cached key cleared, and only
		// then is getSecretKey asked for the key that encrypts the PIN into shared:pref/authCode.
		AesKeyCrypto.setCachedKey(null);
		PreferenceHelper.putAppPreference(ctx, "shared:pref/authCode", AesKeyCrypto.encryptToHex(pin, AesKeyCrypto.getSecretKey(ctx)));
	}

	/** Starts the watch service and lets bindService calls reach its binder. */
	public static LockAndClientWatchService startService() {
		// Set before the service is built so its create step sees mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LockAndClientWatchService service = Robolectric.buildService(LockAndClientWatchService.class).create().get();
		// Registers this instance's binder so a bindService from a check screen connects to it.
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), LockAndClientWatchService.class), service.onBind(null));
		return service;
	}

	/** Runs the main looper until cond holds (threads post their results there). */
	public static void idleUntil(java.util.concurrent.Callable<Boolean> cond) throws Exception {
		// At most 300 rounds of idle plus a 10 ms sleep, about 3 s; it returns quietly if cond
		// never holds, so callers assert afterwards.
		for (int i = 0; i < 300 && !cond.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
