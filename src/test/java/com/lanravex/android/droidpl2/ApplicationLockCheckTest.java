package com.lanravex.android.droidpl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.lanravex.android.droidpl2.crypto.Base64Util;
import com.lanravex.android.droidpl2.pattern.Cell;
import com.lanravex.android.droidpl2.pattern.LockPatternView;
import com.lanravex.android.droidpl2.pattern.PatternCodec;
import com.lanravex.android.droidpl2.pattern.PatternUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplicationLockCheckTest {

	static final String PKG = "com.example.mail";

	private static <T extends Activity> T open(Class<T> type) {
		Intent intent = new Intent(AppLockFixture.app(), type).putExtra("key:intent:packageName", PKG)
				.putExtra("key:intent:className", PKG + ".Main");
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void type(Activity activity, int... keys) {
		for (int key : keys) {
			((Button) activity.findViewById(key)).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The right PIN goes to the service, and the screen closes on its 300 answer. */
	@Test
	public void numericCheckRightPinLetsTheAppThrough() throws Exception {
		AppLockFixture.storeKeyAndPin("1234");
		AppLockFixture.install(PKG, "Mail", false);
		AppLockFixture.lockRow(PKG, true, false, null);
		AppLockFixture.startService();
		Activity check = open(ApplicationLockNumbericCheckActivity.class);

		type(check, IdResources.key1, IdResources.key2, IdResources.key3, IdResources.key4);

		assertTrue(check.isFinishing());
		assertNull(AppLockFixture.frontCheck(PKG));
	}

	/** The right PIN typed while the service is not bound clears the pad for another try. */
	@Test
	public void numericCheckRightPinBeforeTheBindingCanBeRetried() throws Exception {
		AppLockFixture.storeKeyAndPin("1234");
		shadowOf(AppLockFixture.app()).declareComponentUnbindable(
				new android.content.ComponentName(AppLockFixture.app(), com.lanravex.android.droidpl2.service.LockAndClientWatchService.class));
		Activity check = open(ApplicationLockNumbericCheckActivity.class);

		type(check, IdResources.key1, IdResources.key2, IdResources.key3, IdResources.key4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

		assertFalse(check.isFinishing());
		assertEquals("", ((Button) check.findViewById(IdResources.presskey4)).getText().toString());
	}

	/** Five wrong PINs lock the pad for a minute; the next check screen starts with it disabled. */
	@Test
	public void numericCheckFiveMissesLockThePad() throws Exception {
		AppLockFixture.storeKeyAndPin("1234");
		AppLockFixture.startService();
		Activity check = open(ApplicationLockNumbericCheckActivity.class);
		for (int i = 0; i < 5; i++) {
			type(check, IdResources.key9, IdResources.key9, IdResources.key9, IdResources.key9);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
		long retry = PreferenceHelper.getAppPreferences(check).getLong("shared:pref/authFailedRetryDate", 0);
		assertTrue(Math.abs(retry - System.currentTimeMillis() - 60000) < 5000);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		Activity next = open(ApplicationLockNumbericCheckActivity.class);
		assertFalse(next.findViewById(IdResources.key1).isEnabled());
		assertEquals(View.VISIBLE, next.findViewById(IdResources.auth_failed_tr).getVisibility());
	}

	/** Back leaves for home and tells the service, which checks the app again when it returns. */
	@Test
	public void numericCheckBackGoesHomeAndTheAppIsCheckedAgain() throws Exception {
		AppLockFixture.storeKeyAndPin("1234");
		AppLockFixture.install(PKG, "Mail", false);
		AppLockFixture.lockRow(PKG, true, false, null);
		AppLockFixture.startService();
		assertNotNull(AppLockFixture.frontCheck(PKG));

		Activity check = open(ApplicationLockNumbericCheckActivity.class);
		check.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(check).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(check.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(ApplicationLockNumbericCheckActivity.class.getName(),
				shadowOf(check).getNextStartedActivity().getComponent().getClassName());
	}

	private static void drag(LockPatternView view, int[][] cells) {
		float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(now, now, action, w * cells[i][1] + w / 2, h * cells[i][0] + h / 2, 0);
			view.dispatchTouchEvent(e);
		}
		int[] last = cells[cells.length - 1];
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, w * last[1] + w / 2, h * last[0] + h / 2, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static final int[][] L_SHAPE = { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 2, 1 } };

	private static void storePattern() throws Exception {
		String code = PatternCodec.serialize(PatternUtils.asList(new Cell[] { Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1) }));
		PreferenceHelper.putAppPreference(AppLockFixture.app(), "shared:pref/patternAuthCode", Base64Util.encode(code.getBytes()));
	}

	/** The stored pattern drawn on the check screen closes it, and the app is let through. */
	@Test
	public void patternCheckRightPatternLetsTheAppThrough() throws Exception {
		storePattern();
		AppLockFixture.install(PKG, "Mail", false);
		AppLockFixture.lockRow(PKG, true, false, "pattern");
		AppLockFixture.startService();
		Activity check = open(ApplicationLockPatternCheckActivity.class);
		drag((LockPatternView) check.findViewById(IdResources.lockPattern), L_SHAPE);
		assertTrue(check.isFinishing());
		assertNull(AppLockFixture.frontCheck(PKG));
	}

	/** Failures up to setting_authcheck_failed_limit start the lockout and disable the pattern, on a new check screen too. */
	@Test
	public void patternCheckFailureLimitLocksThePattern() throws Exception {
		storePattern();
		PreferenceHelper.putDefaultPreference(AppLockFixture.app(), "setting_authcheck_failed_limit", 2);
		AppLockFixture.startService();
		Activity check = open(ApplicationLockPatternCheckActivity.class);
		LockPatternView view = (LockPatternView) check.findViewById(IdResources.lockPattern);
		int[][] wrong = { { 0, 2 }, { 1, 2 }, { 2, 2 }, { 2, 1 } };
		drag(view, wrong);
		assertTrue(view.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		drag(view, wrong);
		assertFalse(view.isEnabled());
		assertFalse(check.isFinishing());
		assertTrue(PreferenceHelper.getAppPreferences(check).getLong("shared:pref/authFailedRetryDate", 0) > System.currentTimeMillis() + 30000);

		Activity next = open(ApplicationLockPatternCheckActivity.class);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(next.findViewById(IdResources.lockPattern).isEnabled());
		assertEquals(View.VISIBLE, next.findViewById(IdResources.auth_failed_tr).getVisibility());
	}

	/** Fake mode: the fake "stopped" dialog names the locked app. */
	@Test
	public void fakeModeDialogNamesTheApp() {
		AppLockFixture.install(PKG, "Mail", false);
		EmptyActivity fake = open(EmptyActivity.class);
		assertEquals("Unfortunately, Mail has stopped.", String.valueOf(shadowOf(fake.dialog).getMessage()));
	}

	/** Fake mode: the fake "stopped" dialog; a long press on OK opens the real check screen. */
	@Test
	public void fakeModeLongPressOpensTheRealCheck() {
		AppLockFixture.install(PKG, "Mail", false);
		EmptyActivity fake = open(EmptyActivity.class);
		AlertDialog dialog = fake.dialog;
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performLongClick();
		Intent next = shadowOf(fake).getNextStartedActivity();
		assertEquals(ApplicationLockNumbericCheckActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PKG, next.getStringExtra("key:intent:packageName"));
		assertTrue(fake.isFinishing());
	}
}
