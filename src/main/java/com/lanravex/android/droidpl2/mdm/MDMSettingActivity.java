/*
 * Preference screen shown inside a MainActivity tab that reports this device's MDM registration,
 * push-server connection state and device-admin status. The summaries are kept current from four
 * sources: broadcasts received between onCreate and onDestroy, the result of the registration
 * activity, stored shared preferences, and onResume. Each registration change is passed to the
 * hosting MainActivity through updateTabInfo under the "mdm" key. Tapping a preference starts
 * registration, asks to reconnect, or toggles device admin. Back must be pressed twice to close
 * the screen.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lanravex.android.droidpl2.MainActivity;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;
import com.lanravex.android.droidpl2.util.DialogFactory;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

public class MDMSettingActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	final static String tag = MDMSettingActivity.class.getSimpleName();

	/**
	 * Hosting tab activity, taken from getParent() in onCreate; this screen must run as a child of
	 * a MainActivity, because updateTabInfo is called on it during creation.
	 */
	MainActivity mainActivity;
	/**
	 * One-element array whose slot 0 holds whether this device is registered; onCreate seeds it
	 * from the stored MDM device id and onActivityResult overwrites it before passing it to the
	 * tab again.
	 */
	Object[] resultData;
	
	DevicePolicyManager devicePolicyManager;
	ComponentName adminComponent;

	Preference registOnOffPreference;
	Preference connectStatePreference;
	Preference deviceAdminPreference;

	/**
	 * Set on the first Back press; while it is still true, a second Back press finishes the
	 * activity.
	 */
	boolean backPressed;
	Handler handler = new Handler();

	Bundle bundle = new Bundle();

	/**
	 * Chooses among three summaries, and a missing MDM device id takes precedence over the
	 * connected flag, so an unregistered device shows "not registered" even when connected is
	 * true. When connected, the stored host and port are appended as " host:port"; a stored host
	 * with no stored port shows port 0, and no stored host appends nothing. Each text goes through
	 * Html.fromHtml, so markup in the resource strings and in the host value is interpreted.
	 */
	final void updateConnectSummary(boolean connected) {

		String mdmDeviceId = DeviceIdUtils.getMdmDeviceId(this);

		if (mdmDeviceId == null) {

			connectStatePreference.setSummary(Html
					.fromHtml(getString(StringResourceIds.mdmsettingactivity_connect_state_not_regist)));

		} else if (connected) {

			String host = PreferenceHelper.getAppPreferences(this).getString(
					"shared:pref/mdmConnectHost", null);
			int port = PreferenceHelper.getAppPreferences(this).getInt(
					"shared:pref/mdmConnectPort", 0);

			String connectAddr = "";

			if (host != null) {
				connectAddr = " " + host + ":" + port;
			}

			connectStatePreference.setSummary(Html
					.fromHtml(getString(StringResourceIds.mdmsettingactivity_connect_state_connected)
							+ connectAddr));

		} else {

			connectStatePreference.setSummary(Html
					.fromHtml(getString(StringResourceIds.mdmsettingactivity_connect_state_not_connected)));
		}
	}

	/**
	 * Switches the admin preference between an enable prompt and a cancel prompt, depending on
	 * whether adminComponent is an active device admin. It runs at creation, on every resume and
	 * on each registration broadcast, so the label follows changes made in the system settings
	 * screen.
	 */
	final void updateDeviceAdminPreference() {

		if (!devicePolicyManager.isAdminActive(adminComponent)) {

			DebugLog.debug(tag, "# Disabled DeviceAdmin");
			deviceAdminPreference
					.setTitle(StringResourceIds.mdmsettingactivity_mdm_device_admin_execute_title);
			deviceAdminPreference
					.setSummary(StringResourceIds.mdmsettingactivity_mdm_device_admin_execute_summary);
		} else {

			DebugLog.debug(tag, "# Enabled DeviceAdmin");
			deviceAdminPreference
					.setTitle(StringResourceIds.mdmsettingactivity_mdm_device_admin_execute_cancel_title);
			deviceAdminPreference
					.setSummary(StringResourceIds.mdmsettingactivity_mdm_device_admin_execute_cancel_summary);
		}
	}

	/**
	 * Handles the four actions added in onCreate. Registration and unregistration refresh both
	 * preferences from stored state and push true or false to the tab, while push-server connect
	 * and disconnect only rewrite the connection summary.
	 */
	BroadcastReceiver registReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (action.equals("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_REGIST")) {

				updateDeviceAdminPreference();
				updateConnectSummary(PreferenceHelper.getAppPreferences(
						MDMSettingActivity.this).getBoolean(
						"shared:pref/mdmConnectState", false));

				mainActivity.updateTabInfo("mdm", new Object[] { true });

			} else if (action.equals("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_UNREGIST")) {

				updateDeviceAdminPreference();
				updateConnectSummary(PreferenceHelper.getAppPreferences(
						MDMSettingActivity.this).getBoolean(
						"shared:pref/mdmConnectState", false));

				mainActivity.updateTabInfo("mdm", new Object[] { false });

			} else if (action.equals("com.lanravex.android.droidpl2.mdm.CONNECTED_PUSH_SERVER")) {

				updateConnectSummary(true);
			} else if (action
					.equals("com.lanravex.android.droidpl2.mdm.DISCONNECTED_PUSH_SERVER")) {

				updateConnectSummary(false);
			}
		}
	};

	/**
	 * Request code 305 matches the launch in onPreferenceClick. Only RESULT_OK updates slot 0 with
	 * the isRegist extra (false when absent) and forwards resultData to the tab; other codes or
	 * results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		DebugLog.debug(tag, "onActivityResult REQ:" + requestCode);
		switch (requestCode) {
		case 305:

			if (resultCode == RESULT_OK) {

				boolean isRegist = data.getBooleanExtra("isRegist", false);

				resultData[0] = isRegist;
				mainActivity.updateTabInfo("mdm", resultData);
			}

			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(LayoutIds.mdm_setting);

		// The cast assumes the parent is a MainActivity; updateTabInfo is then called right away
		// with a flag that is true exactly when an MDM device id exists.
		mainActivity = (MainActivity) getParent();
		resultData = new Object[1];
		resultData[0] = DeviceIdUtils.getMdmDeviceId(this) != null;
		
		mainActivity.updateTabInfo("mdm", resultData);

		// for deviceAdmin
		devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		// The same component is used for the isAdminActive checks and as the admin offered by the
		// add-admin request.
		adminComponent = new ComponentName(this,
				MDMDeviceRegistActivity.DeviceStatusResultReceiver.class);

		// add receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_REGIST");
		filter.addAction("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_UNREGIST");
		filter.addAction("com.lanravex.android.droidpl2.mdm.CONNECTED_PUSH_SERVER");
		filter.addAction("com.lanravex.android.droidpl2.mdm.DISCONNECTED_PUSH_SERVER");

		// Registered here and removed in onDestroy, so broadcasts reach this screen only during
		// that span.
		registerReceiver(registReceiver, filter);

		// click listener
		findPreference("setting_mdm_guide")
				.setOnPreferenceClickListener(this);

		registOnOffPreference = findPreference("setting_mdm_regist_onoff");
		registOnOffPreference.setOnPreferenceClickListener(this);

		connectStatePreference = findPreference("setting_mdm_connect_state");
		connectStatePreference.setOnPreferenceClickListener(this);

		deviceAdminPreference = findPreference("setting_mdm_device_admin_disable");

		// Title and summary are set before the click listener, so the first draw already matches
		// the admin state.
		updateDeviceAdminPreference();
		deviceAdminPreference.setOnPreferenceClickListener(this);

		// The connection summary starts from the stored connect flag, which is false when nothing
		// was saved.
		updateConnectSummary(PreferenceHelper.getAppPreferences(MDMSettingActivity.this)
				.getBoolean("shared:pref/mdmConnectState", false));
	}

	@Override
	public void onDestroy() {

		// Releases the receiver registered in onCreate; leaving it registered would keep
		// delivering broadcasts to a destroyed activity.
		unregisterReceiver(registReceiver);
		super.onDestroy();
	}

	/**
	 * Back returns true, so the default handling does not run. The first press shows a toast, sets
	 * backPressed and posts a ResetFlagRunnable for 3000 ms later; a press while backPressed is
	 * still true finishes the activity. Any other key returns false and is left unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!backPressed) {

				Toast.makeText(MDMSettingActivity.this, StringResourceIds.close_back,
						Toast.LENGTH_SHORT).show();
				backPressed = true;
				handler.postDelayed(new ResetFlagRunnable(this), 3000);

			} else {

				finish();
			}
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		return false;
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onPreferenceClick(Preference preference) {

		if (preference.getKey().equals("setting_mdm_regist_onoff")) {

			startActivityForResult(new Intent(this,
					MDMDeviceRegistActivity.class),
					305);

		} else if (preference.getKey().equals(
				"setting_mdm_connect_state")) {

			// The reconnect confirmation is offered only when an MDM device id exists; on an
			// unregistered device the tap has no effect.
			if (DeviceIdUtils.getMdmDeviceId(this) != null) {

				AlertDialog.Builder builder = DialogFactory
						.createBuilder(this,
								StringResourceIds.mdmsettingactivity_mdm_re_connect_msg);
				builder.setPositiveButton(StringResourceIds.yes,
						new DeactivateConfirmListener(this));
				builder.setNegativeButton(StringResourceIds.no, null);

				// The isFinishing check keeps a dialog from being shown on a window that is being
				// torn down.
				if (!isFinishing()) {
					builder.show();
				}
			}

		} else if (preference.getKey().equals(
				"setting_mdm_device_admin_disable")) {

			// When admin is active, a confirmation dialog is shown whose message depends on
			// whether the device is registered; otherwise the system add-admin screen is started
			// for adminComponent.
			if (devicePolicyManager.isAdminActive(adminComponent)) {

				DebugLog.debug(tag,
						"# click SKEY_MDM_DEVICE_ADMIN_DISABLE");

				AlertDialog.Builder builder = null;

				if (DeviceIdUtils.getMdmDeviceId(this) != null) {

					builder = DialogFactory
							.createBuilder(this,
									getString(StringResourceIds.mdmsettingactivity_mdm_device_admin_disable_conform_msg_1));
				} else {

					builder = DialogFactory
							.createBuilder(this,
									getString(StringResourceIds.mdmsettingactivity_mdm_device_admin_disable_conform_msg_2));
				}

				// Not cancelable, so the dialog closes only through its confirm or cancel button.
				builder.setCancelable(false);
				builder.setPositiveButton(StringResourceIds.confirm,
						new RemoveAdminConfirmListener(this));
				builder.setNegativeButton(StringResourceIds.cancel,
						new CancelDialogListener(this));

				if (!isFinishing()) {
					builder.show();
				}
			} else {

				Intent intent = new Intent(
						DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(
						DevicePolicyManager.EXTRA_DEVICE_ADMIN,
						adminComponent);
				intent.putExtra(
						DevicePolicyManager.EXTRA_ADD_EXPLANATION, "examplecorp");
				// Started without a request code; onResume refreshes the admin preference when the
				// user comes back.
				startActivity(intent);
			}
		} else if (preference.getKey().equals("setting_mdm_guide")) {

		}

		return false;
	}

	@Override
	public void onResume() {

		super.onResume();
		// Picks up admin changes made while this screen was in the background, such as on the
		// system add-admin screen.
		updateDeviceAdminPreference();
	} // end onResume
} // end Activity
