package com.lanravex.android.droidpl2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.lanravex.android.droidpl2.AppLockFixture;
import com.lanravex.android.droidpl2.ApplicationLockNumbericCheckActivity;
import com.lanravex.android.droidpl2.EmptyActivity;
import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.stubs.DataServer;
import com.lanravex.android.droidpl2.stubs.MdmServer;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockAndClientWatchServiceTest {

	final List<Integer> codes = new ArrayList<Integer>();
	final List<Map> maps = new ArrayList<Map>();

	final ILockAndClientWatchCallback callback = new LockAndClientWatchCallbackStub() {
		@Override
		public void MessageCallbackMap(int what, Map map) {
			codes.add(what);
			maps.add(map);
		}
	};

	DataServer server;

	@After
	public void tearDown() {
		ShadowSettings.setCanDrawOverlays(false);
		if (server != null) {
			System.clearProperty("droidpl2.server");
			server.stop();
		}
	}

	private void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LockAndClientWatchService.WATCH_INTERVAL));
	}

	/** A locked app in front gets its check screen; a correct code lets it through with 300. */
	@Test
	public void lockedAppInFrontIsCheckedUntilThePasswordSucceeds() throws Exception {
		AppLockFixture.install("com.example.mail", "Mail", false);
		AppLockFixture.lockRow("com.example.mail", true, false, null);
		LockAndClientWatchService service = AppLockFixture.startService();
		ILockAndClientWatch binder = ILockAndClientWatch.Stub.asInterface(service.onBind(null));
		binder.registerCallback(callback);

		Intent check = AppLockFixture.frontCheck("com.example.mail");
		assertEquals(ApplicationLockNumbericCheckActivity.class.getName(), check.getComponent().getClassName());

		binder.onLockPasswordSuccess("com.example.mail", "com.example.mail.Main");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(300, (int) codes.get(0));
		assertEquals("com.example.mail", maps.get(0).get("packageName"));

		AppLockFixture.bringToFront("com.lanravex.android.droidpl2");
		tick();
		assertNull(AppLockFixture.frontCheck("com.example.mail"));

		binder.onResetNowLockPackageInfo();
		tick();
		assertNotNull(shadowOf(service).getNextStartedActivity());
	}

	/** Switched off from the settings, the service checks nothing until switched on again. */
	@Test
	public void switchedOffServiceChecksNothing() throws Exception {
		AppLockFixture.install("com.example.mail", "Mail", false);
		AppLockFixture.lockRow("com.example.mail", true, false, null);
		LockAndClientWatchService service = AppLockFixture.startService();
		ILockAndClientWatch binder = ILockAndClientWatch.Stub.asInterface(service.onBind(null));
		binder.onApplicationServiceEnable(false);
		assertNull(AppLockFixture.frontCheck("com.example.mail"));
		binder.onApplicationServiceEnable(true);
		tick();
		assertNotNull(shadowOf(service).getNextStartedActivity());
	}

	/** Fake mode shows the fake crash screen instead of a check. */
	@Test
	public void fakeModeAppGetsTheEmptyActivity() throws Exception {
		AppLockFixture.install("com.example.chat", "Chat", false);
		AppLockFixture.lockRow("com.example.chat", true, true, null);
		AppLockFixture.startService();
		assertEquals(EmptyActivity.class.getName(), AppLockFixture.frontCheck("com.example.chat").getComponent().getClassName());
	}

	/** With draw-over-apps allowed the numeric overlay asks, and the right code lets the app through. */
	@Test
	public void overlayChecksTheCodeAndLetsTheAppThrough() throws Exception {
		// The overlay shows ads: their server is the local stand-in.
		server = new DataServer(0);
		System.setProperty("droidpl2.server", server.url());
		ShadowSettings.setCanDrawOverlays(true);
		AppLockFixture.storeKeyAndPin("2580");
		AppLockFixture.install("com.example.bank", "Bank", false);
		AppLockFixture.lockRow("com.example.bank", true, false, "numberic");
		LockAndClientWatchService service = AppLockFixture.startService();
		AppLockFixture.bringToFront("com.example.bank");
		tick();

		WindowManager wm = (WindowManager) service.getSystemService(android.content.Context.WINDOW_SERVICE);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		PasswordAuthView overlay = (PasswordAuthView) views.get(views.size() - 1);
		for (int key : new int[] { IdResources.key2, IdResources.key5, IdResources.key8, IdResources.key0 }) {
			((Button) overlay.findViewById(key)).performClick();
		}
		assertEquals("com.example.bank", service.pendingPackageName);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(overlay.getParent() == null);
	}

	/** Forcing an app through (run from the detail dialog) answers 301. */
	@Test
	public void forcedRunIsLetThroughWith301() throws Exception {
		LockAndClientWatchService service = AppLockFixture.startService();
		ILockAndClientWatch binder = ILockAndClientWatch.Stub.asInterface(service.onBind(null));
		binder.registerCallback(callback);
		binder.onLockForceSuccess("com.example.mail", "com.example.mail.Main", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(301, (int) codes.get(0));
		assertEquals("com.example.mail", service.pendingPackageName);
	}

	/** Created at the app's start or at boot, the service connects a registered device, and only that. */
	@Test
	public void aRegisteredDeviceConnectsWhenTheServiceIsCreated() throws Exception {
		AesKeyCrypto.setCachedKey("0123456789abcdef0123456789abcdef");
		MdmServer mdm = new MdmServer("0123456789abcdef0123456789abcdef");
		System.setProperty("droidpl2.directory", mdm.directory());
		try {
			assertNull(AppLockFixture.startService().pushClient);
			DeviceIdUtils.saveMdmIds(AppLockFixture.app(), "owner", "device-1");
			LockAndClientWatchService service = AppLockFixture.startService();
			AppLockFixture.idleUntil(() -> !mdm.pushRegistrations.isEmpty());
			assertEquals("[device-1]", mdm.pushRegistrations.toString());
			service.pushClient.close();
		} finally {
			System.clearProperty("droidpl2.directory");
			mdm.stop();
		}
	}
}
