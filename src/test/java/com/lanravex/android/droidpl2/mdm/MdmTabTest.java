package com.lanravex.android.droidpl2.mdm;

import static com.lanravex.android.droidpl2.mdm.MdmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanravex.android.droidpl2.AppLockFixture;
import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.MainActivity;
import com.lanravex.android.droidpl2.ShadowManagedDialogs;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.stubs.DataServer;
import com.lanravex.android.droidpl2.stubs.MdmServer;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The MDM tab as MainActivity hosts it, with the watch service bound. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowManagedDialogs.class, ShadowManagedDialogs.Tabs.class })
public class MdmTabTest {

	private static final String KEY = "0123456789abcdef0123456789abcdef";
	private DataServer data;
	private MdmServer server;
	private MDMSettingActivity tab;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		AesKeyCrypto.setCachedKey(KEY);
		data = new DataServer(0);
		server = new MdmServer(KEY);
		data.handOn("/deviceRequest/", server::handle);
		System.setProperty("droidpl2.server", data.url());
		System.setProperty("droidpl2.directory", server.directory());
		AppLockFixture.startService();
		DeviceIdUtils.saveMdmIds(app, "owner", "device-1");
	}

	@After
	public void stop() throws Exception {
		tab.mainActivity.unregisterMdmDevice();
		System.clearProperty("droidpl2.server");
		System.clearProperty("droidpl2.directory");
		data.stop();
		server.stop();
	}

	/** The MDM tab, chosen on the main screen's tab host. */
	private void openTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTabByTag("mdm");
		tab = (MDMSettingActivity) main.getLocalActivityManager().getCurrentActivity();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A registration (the broadcast the registration screen sends once the server took the device)
	 * leaves the tab on the stored state and connects to the push server; unregistering on the
	 * registration screen ends the connection.
	 */
	@Test
	public void registeringConnectsAndUnregisteringDisconnects() throws Exception {
		PreferenceHelper.putAppPreference(app, "shared:pref/mdmConnectState", true);
		openTab();
		app.sendBroadcast(new Intent("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_REGIST"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab.connectStatePreference.getSummary().toString()
				.startsWith(tab.getString(StringResourceIds.mdmsettingactivity_connect_state_connected)));
		await(() -> tab.connectStatePreference.getSummary().toString().endsWith(" 127.0.0.1:" + server.pushPort()));
		assertEquals("device-1", server.pushRegistrations.get(0));

		MDMDeviceRegistActivity regist = Robolectric.setupActivity(MDMDeviceRegistActivity.class);
		await(() -> regist.deviceId != null);
		server.devices.put(regist.deviceId, new HashMap<String, String>());
		regist.findViewById(IdResources.release_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> server.devices.isEmpty() && !PreferenceHelper.getAppPreferences(app).getBoolean("shared:pref/mdmConnectState", true));
	}

	@Test
	public void theTabShowsTheConnectionAndTogglesDeviceAdmin() {
		PreferenceHelper.putAppPreference(app, "shared:pref/mdmConnectState", true);
		PreferenceHelper.putAppPreference(app, "shared:pref/mdmConnectHost", "push.example");
		PreferenceHelper.putAppPreference(app, "shared:pref/mdmConnectPort", 5222);
		openTab();
		assertEquals(tab.getString(StringResourceIds.mdmsettingactivity_connect_state_connected) + " push.example:5222",
				tab.connectStatePreference.getSummary().toString());

		assertEquals(tab.getString(StringResourceIds.mdmsettingactivity_mdm_device_admin_execute_title), tab.deviceAdminPreference.getTitle());
		tab.onPreferenceClick(tab.deviceAdminPreference);
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(tab).getNextStartedActivity().getAction());
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(tab.adminComponent);
		tab.onResume();
		assertEquals(tab.getString(StringResourceIds.mdmsettingactivity_mdm_device_admin_execute_cancel_title), tab.deviceAdminPreference.getTitle());

		tab.onPreferenceClick(tab.deviceAdminPreference);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tab.getString(StringResourceIds.mdmsettingactivity_mdm_device_admin_execute_title), tab.deviceAdminPreference.getTitle());
	}

	@Test
	public void reconnectingFromTheTabRegistersWithThePushServer() throws Exception {
		openTab();
		tab.onPreferenceClick(tab.connectStatePreference);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> tab.connectStatePreference.getSummary().toString().endsWith(" 127.0.0.1:" + server.pushPort()));
		assertEquals("device-1", server.pushRegistrations.get(0));
		server.dropPushConnections();
		await(() -> tab.connectStatePreference.getSummary().toString().equals(tab.getString(StringResourceIds.mdmsettingactivity_connect_state_not_connected)));
	}
}
