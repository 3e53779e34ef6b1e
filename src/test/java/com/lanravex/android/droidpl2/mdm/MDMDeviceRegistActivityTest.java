package com.lanravex.android.droidpl2.mdm;

import static com.lanravex.android.droidpl2.mdm.MdmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.stubs.MdmServer;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering this device against the MDM stand-in, from the registration screen. */
@RunWith(RobolectricTestRunner.class)
public class MDMDeviceRegistActivityTest {

	private MdmServer server;

	@Before
	public void start() throws Exception {
		AesKeyCrypto.setCachedKey("0123456789abcdef0123456789abcdef");
		server = new MdmServer("0123456789abcdef0123456789abcdef");
		System.setProperty("droidpl2.server", server.url());
	}

	@After
	public void stop() throws Exception {
		System.clearProperty("droidpl2.server");
		server.stop();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void registrationIsRefusedWithoutALicenceSeat() throws Exception {
		MDMDeviceRegistActivity activity = Robolectric.setupActivity(MDMDeviceRegistActivity.class);
		type(activity, IdResources.userid_edit, "owner");
		type(activity, IdResources.password_edit, "secret");
		activity.findViewById(IdResources.license_btn).performClick();
		Intent seats = shadowOf(activity).getNextStartedActivity();
		assertEquals(LicenseAppointActivity.class.getName(), seats.getComponent().getClassName());

		// The seat list is a licence service: its stand-in refuses, so no seat comes back.
		LicenseAppointActivity appoint = Robolectric.buildActivity(LicenseAppointActivity.class, seats).setup().get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != appoint.progressDialog);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(appoint::isFinishing);
		assertTrue(((ListView) appoint.findViewById(IdResources.appoint_list)).getAdapter().isEmpty());

		type(activity, IdResources.device_name_edit, "phone");
		type(activity, IdResources.lock_password_edit, "lock1234");
		activity.findViewById(IdResources.regist_btn).performClick();
		assertEquals(activity.getString(StringResourceIds.mdmdeviceregistactivity_input_select_license), ShadowToast.getTextOfLatestToast());
		assertTrue(server.devices.isEmpty());
	}

	@Test
	public void anEmptyUserIdIsRefusedFirst() {
		MDMDeviceRegistActivity activity = Robolectric.setupActivity(MDMDeviceRegistActivity.class);
		activity.findViewById(IdResources.regist_btn).performClick();
		assertEquals(activity.getString(StringResourceIds.mdmdeviceregistactivity_input_userid), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unregisteringClearsTheStoredIds() throws Exception {
		DeviceIdUtils.saveMdmIds(RuntimeEnvironment.getApplication(), "owner", "device-1");
		MDMDeviceRegistActivity activity = Robolectric.setupActivity(MDMDeviceRegistActivity.class);
		await(() -> activity.deviceId != null);
		server.devices.put(activity.deviceId, new HashMap<String, String>());

		activity.findViewById(IdResources.release_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> DeviceIdUtils.getMdmDeviceId(activity) == null);

		assertTrue(server.devices.isEmpty());
		assertNull(DeviceIdUtils.getMdmDeviceId(activity));
		assertNull(DeviceIdUtils.getMdmUserId(activity));
		assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isRegist", true));
	}

	@Test
	public void forceUnregisteringAnUnknownDeviceKeepsTheIds() throws Exception {
		DeviceIdUtils.saveMdmIds(RuntimeEnvironment.getApplication(), "owner", "device-1");
		MDMDeviceRegistActivity activity = Robolectric.setupActivity(MDMDeviceRegistActivity.class);
		activity.findViewById(IdResources.force_release_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);

		assertEquals("device-1", DeviceIdUtils.getMdmDeviceId(activity));
	}

	@Test
	public void theCountryPickerReturnsTheDiallingCode() {
		CountrySelectActivity activity = Robolectric.setupActivity(CountrySelectActivity.class);
		activity.searchEdit.setText("south k");
		ListView results = activity.searchList;
		int korea = -1;
		for (int i = 0; i < activity.searchResults.size(); i++) {
			if (((CountryItem) activity.searchResults.get(i)).getCountryName().equals("South Korea")) {
				korea = i;
			}
		}
		results.performItemClick(null, korea, korea);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("+82", result.getStringExtra("countryPhone"));
	}
}
