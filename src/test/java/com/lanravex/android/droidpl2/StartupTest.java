package com.lanravex.android.droidpl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.crypto.Base64Util;
import com.lanravex.android.droidpl2.crypto.RsaCipher;
import com.lanravex.android.droidpl2.mdm.client.KeyStoreConfig;
import com.lanravex.android.droidpl2.pattern.LockPatternView;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.stubs.DataServer;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.security.KeyPair;
import java.security.KeyStore;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Start-up, the PIN and pattern screens, from their real entries, against the stubs/ servers. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	static final String SECRET = "0123456789abcdef0123456789abcdef";

	private DataServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new DataServer(0);
		System.setProperty("droidpl2.server", server.url());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		context = RuntimeEnvironment.getApplication();
		AesKeyCrypto.setCachedKey(null);
	}

	@After
	public void tearDown() {
		System.clearProperty("droidpl2.server");
		server.stop();
	}

	/** Stores the common secret the way InitActivity does: under the app keystore's public key. */
	static void seedKey(Context context) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(KeyStoreConfig.getKeystoreStream(context), KeyStoreConfig.getKeystorePassword());
		KeyPair kp = RsaCipher.getKeyPairFromStore(ks, KeyStoreConfig.getKeyAlias(), KeyStoreConfig.getKeystorePassword());
		PreferenceHelper.putAppPreference(context, "shared:pref/key", new RsaCipher(context).encrypt(SECRET, kp.getPublic()));
		PreferenceHelper.putAppPreference(context, "shared:pref/keyInitialize", true);
		AesKeyCrypto.setCachedKey(null);
	}

	/** Lets background threads and the main looper run until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			Thread.sleep(10);
		}
		throw new AssertionError("condition not reached");
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstStartFetchesTheKeyStartsTheServiceAndOpensThePinScreen() throws Exception {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(init)) != null);

		assertEquals(NumbericActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(LockAndClientWatchService.class.getName(),
				shadowOf(init).getNextStartedService().getComponent().getClassName());
		assertEquals(server.secret, AesKeyCrypto.getSecretKey(context));
		assertTrue(new java.io.File(com.lanravex.android.droidpl2.app.AppLockHelper.CACHE_DIR).isDirectory());
	}

	@Test
	public void withTheKeyServerDownRetryFetchesTheKeyAndConfirmCloses() throws Exception {
		System.setProperty("droidpl2.server", "http://127.0.0.1:1");
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		await(() -> failureDialog() != null);
		AlertDialog failed = failureDialog();

		System.setProperty("droidpl2.server", server.url());
		failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> PreferenceHelper.getAppPreferences(context).getString("shared:pref/key", null) != null);

		System.setProperty("droidpl2.server", "http://127.0.0.1:1");
		PreferenceHelper.getAppPreferences(context).edit().remove("shared:pref/key").commit();
		InitActivity second = Robolectric.buildActivity(InitActivity.class).setup().get();
		await(() -> failureDialog() != null && failureDialog() != failed);
		failureDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(second.isFinishing());
	}

	@Test
	public void aKeyThatCannotBeDecryptedEndsTheStart() throws Exception {
		server.handOn("/mobile/rsa.jsp", ex -> {
			byte[] body = "<result><key>AAAA</key></result>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		await(init::isFinishing);
		assertEquals(null, nextStarted(init));
	}

	private static AlertDialog failureDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog instanceof android.app.ProgressDialog ? null : dialog;
	}

	private static void press(Activity activity, String digits) {
		for (char c : digits.toCharArray()) {
			activity.findViewById(activity.getResources().getIdentifier("key" + c, "id", activity.getPackageName())).performClick();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void firstPinIsZerosStoredEncryptedAndTheRightPinOpensTheMainScreen() throws Exception {
		seedKey(context);
		NumbericActivity pin = Robolectric.buildActivity(NumbericActivity.class).setup().get();
		String stored = PreferenceHelper.getAppPreferences(context).getString("shared:pref/authCode", null);
		assertEquals("0000", AesKeyCrypto.fromHex(stored, SECRET));

		press(pin, "1234");
		assertEquals(1, PreferenceHelper.getAppPreferences(context).getInt("shared:pref/protectAuthFailedCount", 0));
		press(pin, "0000");
		assertEquals(MainActivity.class.getName(), nextStarted(pin).getComponent().getClassName());
	}

	@Test
	public void theFifthWrongPinLocksInputForAMinute() throws Exception {
		seedKey(context);
		NumbericActivity pin = Robolectric.buildActivity(NumbericActivity.class).setup().get();
		for (int i = 0; i < 5; i++) {
			press(pin, "9999");
		}
		long retry = PreferenceHelper.getAppPreferences(context).getLong("shared:pref/authFailedRetryDate", 0);
		assertTrue(retry > System.currentTimeMillis() + 50000);

		NumbericActivity again = Robolectric.buildActivity(NumbericActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.auth_failed_tr).getVisibility());
		assertFalse(again.findViewById(R.id.key0).isEnabled());
	}

	@Test
	public void aWrongPinClearsTheDots() throws Exception {
		seedKey(context);
		NumbericActivity pin = Robolectric.buildActivity(NumbericActivity.class).setup().get();
		press(pin, "1234");
		assertEquals("", pin.pressKey4.getText().toString());
	}

	@Test
	public void afterTheLockoutRunsOutFiveWrongPinsLockAgain() throws Exception {
		seedKey(context);
		AesKeyCrypto.getSecretKey(context);
		PreferenceHelper.putAppPreference(context, "shared:pref/protectAuthFailedCount", 5);
		PreferenceHelper.putAppPreference(context, "shared:pref/authFailedRetryDate", System.currentTimeMillis() + 3000);
		NumbericActivity pin = Robolectric.buildActivity(NumbericActivity.class).setup().get();
		assertFalse(pin.findViewById(R.id.key0).isEnabled());
		await(() -> pin.findViewById(R.id.key0).isEnabled());
		for (int i = 0; i < 5; i++) {
			press(pin, "9999");
		}
		long retry = PreferenceHelper.getAppPreferences(context).getLong("shared:pref/authFailedRetryDate", 0);
		assertTrue(retry > System.currentTimeMillis() + 50000);
	}

	@Test
	public void drawingOnTheUnlockScreenWithoutAStoredPatternDoesNotCrash() throws Exception {
		PatternActivity unlock = Robolectric.buildActivity(PatternActivity.class).setup().get();
		draw(unlock.findViewById(R.id.lockPattern), 0, 1, 2, 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(unlock.isFinishing());
	}

	@Test
	public void changingThePinTwiceReturnsTheEncryptedCode() throws Exception {
		seedKey(context);
		Intent intent = new Intent(context, NumbericActivity.class).putExtra("key:intent:type", 1);
		NumbericActivity pin = Robolectric.buildActivity(NumbericActivity.class, intent).setup().get();
		press(pin, "2580");
		press(pin, "2580");

		assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
		String code = shadowOf(pin).getResultIntent().getStringExtra("encryptAuthCode");
		assertEquals("2580", AesKeyCrypto.fromHex(code, SECRET));
		assertEquals(code, PreferenceHelper.getAppPreferences(context).getString("shared:pref/authCode", null));
	}

	@Test
	public void aRotationWhileConfirmingANewPinKeepsTheConfirmStep() throws Exception {
		seedKey(context);
		Intent intent = new Intent(context, NumbericActivity.class).putExtra("key:intent:type", 1);
		ActivityController<NumbericActivity> controller = Robolectric.buildActivity(NumbericActivity.class, intent).setup();
		press(controller.get(), "2580");
		Configuration landscape = new Configuration(context.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		NumbericActivity pin = controller.get();
		press(pin, "2580");

		assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
	}

	private static void draw(LockPatternView view, int... cells) {
		float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
		for (int i = 0; i < cells.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			touch(view, action, (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h);
		}
		touch(view, MotionEvent.ACTION_UP, (cells[cells.length - 1] % 3 + 0.5f) * w, (cells[cells.length - 1] / 3 + 0.5f) * h);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void aPatternSetTwiceIsReturnedToSettingsAndThenUnlocks() throws Exception {
		Intent set = new Intent(context, PatternActivity.class).putExtra("TYPE", 301);
		PatternActivity setter = Robolectric.buildActivity(PatternActivity.class, set).setup().get();
		LockPatternView view = setter.findViewById(R.id.lockPattern);
		draw(view, 0, 1, 2, 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		draw(view, 0, 1, 2, 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(setter).getResultCode());
		String code = shadowOf(setter).getResultIntent().getStringExtra("encryptAuthCode");
		assertNotNull(code);
		PreferenceHelper.putAppPreference(context, "shared:pref/patternAuthCode", Base64Util.encode(code.getBytes()));

		PatternActivity unlock = Robolectric.buildActivity(PatternActivity.class).setup().get();
		view = unlock.findViewById(R.id.lockPattern);
		draw(view, 0, 1, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(null, nextStarted(unlock));
		draw(view, 0, 1, 2, 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), nextStarted(unlock).getComponent().getClassName());
	}

	@Test
	public void theOtherEditionInstalledStopsTheStart() throws Exception {
		android.content.pm.PackageInfo pro = new android.content.pm.PackageInfo();
		pro.packageName = "com.lanravex.android.droidpl2.pro";
		pro.applicationInfo = new android.content.pm.ApplicationInfo();
		pro.applicationInfo.packageName = pro.packageName;
		shadowOf(context.getPackageManager()).installPackage(pro);
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		assertEquals(context.getString(R.string.duplicate_title), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals(null, PreferenceHelper.getAppPreferences(context).getString("shared:pref/key", null));
		assertEquals(null, shadowOf(init).getNextStartedService());
	}

	@Test
	public void anExpiredDemoDeniesTheMainScreenAndKeepsTheServiceStopped() throws Exception {
		seedKey(context);
		AppLockFixture.startService();
		PreferenceHelper.putAppPreference(context, "shared:pref/addBasicAppProtect", false);
		PreferenceHelper.putAppPreference(context, "shared:pref/useGuideShow", true);
		org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		context.sendBroadcast(new Intent("com.lanravex.android.droidpl2.LICENSE_DEMO_CHECK_EXPIRE_DATE"));
		shadowOf(Looper.getMainLooper()).idle();
		main.pause().stop().start();
		assertEquals(context.getString(R.string.license_dont_allow),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

		while (shadowOf(main.get()).getNextStartedService() != null) {
		}
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(init)) != null);
		assertEquals(null, shadowOf(init).getNextStartedService());
	}

	@Test
	public void afterBootTheWatchServiceStarts() throws Exception {
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LockAndClientWatchService.class.getName(), started.getComponent().getClassName());
		assertEquals("com.lanravex.android.droidpl2.service.FOREGROUND", started.getAction());
	}
}
