/*
 * Drives the bound watch service's MDM client through registering, connecting, losing the
 * connection on the server side and registering again, all against a local MdmServer. Setup gives
 * the same key to AesKeyCrypto and the server, points the droidpl2.directory property at the
 * server, saves owner and device ids, and only then binds the service. Teardown unregisters the
 * device before it clears the property and stops the server. Results arrive asynchronously, so
 * each check goes through await, which polls and then drains the main looper so that posted
 * broadcasts and preference writes can be seen.
 */
package com.lanravex.android.droidpl2.mdm.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.stubs.MdmServer;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch service's MDM members against the directory and push stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {

	/**
	 * The same value is cached in AesKeyCrypto and handed to the server, so both sides work with
	 * one key.
	 */
	private static final String KEY = "0123456789abcdef0123456789abcdef";
	private MdmServer server;
	private Context app;
	private ILockAndClientWatch watch;

	@Before
	public void start() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AesKeyCrypto.setCachedKey(KEY);
		server = new MdmServer(KEY);
		// Set before the service is built and cleared in stop, so the property never outlives a
		// test.
		System.setProperty("droidpl2.directory", server.directory());
		DeviceIdUtils.saveMdmIds(app, "owner", "device-1");
		// The cast works only because onBind returns an object that itself implements
		// ILockAndClientWatch, with no proxy in between.
		watch = (ILockAndClientWatch) Robolectric.buildService(LockAndClientWatchService.class).create().get().onBind(new Intent());
	}

	@After
	public void stop() throws Exception {
		// Unregistering comes first, while the server the client talks to is still running.
		watch.onMDMDeviceUnRegist();
		System.clearProperty("droidpl2.directory");
		server.stop();
	}

	/**
	 * Polls up to 200 times at 50 ms, which is about 10 seconds, then idles the main looper once
	 * and fails if the condition is still false. Because the last check runs after idle, a
	 * condition that becomes true only through main-looper work can still pass.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	private List<String> broadcasts() {
		// Returns the actions of every broadcast the application has sent so far, in send order,
		// with repeats kept, so contains checks the whole history.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().map(Intent::getAction).toList();
	}

	@Test
	public void theDeviceRegistersAndReconnects() throws Exception {
		watch.reConntedPushServer();
		await(() -> server.pushRegistrations.size() == 1);
		await(this::connected);
		SharedPreferences prefs = PreferenceHelper.getAppPreferences(app);
		// Host and port are stored under separate keys and joined here, so a missing host would
		// read "null:" and fail the comparison.
		assertEquals("127.0.0.1:" + server.pushPort(), prefs.getString("shared:pref/mdmConnectHost", null) + ":" + prefs.getInt("shared:pref/mdmConnectPort", 0));
		assertTrue(prefs.getBoolean("shared:pref/mdmConnectState", false));
		assertTrue(broadcasts().contains("com.lanravex.android.droidpl2.mdm.CONNECTED_PUSH_SERVER"));

		// After the server drops the connection, the client must notice on its own, clear
		// mdmConnectState and broadcast the disconnect.
		server.dropPushConnections();
		await(() -> !connected());
		assertFalse(prefs.getBoolean("shared:pref/mdmConnectState", true));
		assertTrue(broadcasts().contains("com.lanravex.android.droidpl2.mdm.DISCONNECTED_PUSH_SERVER"));

		// Reconnecting is requested explicitly, and it registers again with the device id saved in
		// setup, which gives ["device-1", "device-1"].
		watch.reConntedPushServer();
		await(() -> server.pushRegistrations.size() == 2);
		assertEquals(Arrays.asList("device-1", "device-1"), server.pushRegistrations);
	}

	private boolean connected() {
		try {
			// Checked exceptions from the binder call become AssertionError so that the method can
			// serve as a BooleanSupplier.
			return watch.isMDMClientConnected();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
