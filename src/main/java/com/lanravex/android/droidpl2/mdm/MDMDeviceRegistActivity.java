package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.AnimationIds;
import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.net.json.JsonResultRequest;
import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.util.ConnectionIdentifier;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;
import com.lanravex.android.droidpl2.util.DialogFactory;

/**
 * Registers this device with the MDM server (deviceRegist.do) or removes it (deviceUnRegist.do).
 * The device id comes from the Wi-Fi MAC address (4545, or 4546 when none is found).
 */
public class MDMDeviceRegistActivity extends Activity {

	static final String TAG = MDMDeviceRegistActivity.class.getSimpleName();

	/** The device admin receiver the MDM policies are applied through. */
	public static class DeviceStatusResultReceiver extends DeviceAdminReceiver {
	}

	String deviceId;
	String deviceName;
	String userId;
	long warehouseId;
	boolean duplicateDevice;

	EditText userIdEdit;
	EditText passwordEdit;
	EditText deviceNameEdit;
	EditText lockPasswordEdit;
	EditText phoneEdit;
	EditText companyCodeEdit;
	TextView companyCodeView;
	View licenseView;

	Animation shakeAnimation;
	ProgressDialog progressDialog;
	Handler handler = new MDMRegistHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mdm_regist);

		shakeAnimation = AnimationUtils.loadAnimation(this, AnimationIds.shake);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);

		userIdEdit = (EditText) findViewById(IdResources.userid_edit);
		passwordEdit = (EditText) findViewById(IdResources.password_edit);
		deviceNameEdit = (EditText) findViewById(IdResources.device_name_edit);
		lockPasswordEdit = (EditText) findViewById(IdResources.lock_password_edit);
		phoneEdit = (EditText) findViewById(IdResources.device_phone_edit);
		companyCodeEdit = (EditText) findViewById(IdResources.country_code);
		companyCodeView = (TextView) findViewById(IdResources.country_name);
		licenseView = findViewById(IdResources.license_btn);

		companyCodeView.setOnClickListener(new CountrySelectClickListener(this));
		licenseView.setOnClickListener(new LicenseAppointClickListener(this));
		findViewById(IdResources.regist_btn).setOnClickListener(new RegistSubmitListener(this));
		findViewById(IdResources.release_btn).setOnClickListener(new UnregistClickListener(this));
		findViewById(IdResources.force_release_btn).setOnClickListener(new ForceUnregistClickListener(this));
		findViewById(IdResources.user_regist_btn).setOnClickListener(new RegistStep1ClickListener(this));

		updateRegistState(DeviceIdUtils.getMdmDeviceId(this) != null);
		retry();
	}

	/** Asks again for the Wi-Fi MAC address the device id is made from. */
	void retry() {
		DeviceIdUtils.requestWifiMacAddress(this, handler, 10000);
	}

	/** A registered device offers unregistering; an unregistered one offers registering. */
	void updateRegistState(boolean registered) {
		duplicateDevice = registered;
		findViewById(IdResources.regist_btn).setVisibility(registered ? View.GONE : View.VISIBLE);
		findViewById(IdResources.release_btn).setVisibility(registered ? View.VISIBLE : View.GONE);
		findViewById(IdResources.force_release_btn).setVisibility(registered ? View.VISIBLE : View.GONE);
	}

	/** Ends the screen with isRegist for MDMSettingActivity and tells the app of the change. */
	void finishRegist(boolean registered, int messageId) {
		updateRegistState(registered);
		sendBroadcast(new Intent(registered ? "com.lanravex.android.droidpl2.mdm.DEVICE_MDM_REGIST"
				: "com.lanravex.android.droidpl2.mdm.DEVICE_MDM_UNREGIST"));
		setResult(RESULT_OK, new Intent().putExtra("isRegist", registered));
		DialogFactory.createBuilder(this, messageId).setCancelable(false)
				.setPositiveButton(StringResourceIds.confirm, new FinishDialogListener(this)).show();
	}

	void handleMessage(Message msg) {
		switch (msg.what) {
		case 4545:
			deviceId = DeviceIdUtils.uuidFromString(((ConnectionIdentifier) msg.obj).getValue());
			break;
		case 4546:
			DialogFactory.createBuilder(this, StringResourceIds.mdmdeviceregistactivity_get_failed_device_id)
					.setCancelable(false)
					.setPositiveButton(StringResourceIds.yes, new RetryDialogListener(this))
					.setNegativeButton(StringResourceIds.no, new ExitDialogListener(this)).show();
			break;
		case 660:
			progressDialog.cancel();
			RequestResult result = (RequestResult) msg.obj;
			boolean success = "success".equals(result.body);
			if (result.requester instanceof JsonResultRequest) {
				if (success) {
					DeviceIdUtils.saveMdmIds(this, userId, deviceId);
					finishRegist(true, StringResourceIds.mdmdeviceregistactivity_regist_success);
				} else {
					DialogFactory.showMessage(this, StringResourceIds.mdmdeviceregistactivity_failed_regist);
				}
			} else if (success) {
				DeviceIdUtils.clearMdmIds(this);
				finishRegist(false, StringResourceIds.mdmdeviceregistactivity_device_un_regist_success);
			} else {
				DialogFactory.showMessage(this, StringResourceIds.mdmdeviceregistactivity_device_unregist_failed);
			}
			break;
		case 661:
			progressDialog.cancel();
			Toast.makeText(this, StringResourceIds.mdmdeviceregistactivity_command_failed, Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 2) {
			companyCodeView.setText(data.getStringExtra("countryName"));
			companyCodeEdit.setText(data.getStringExtra("countryPhone"));
		} else if (requestCode == 3) {
			warehouseId = data.getLongExtra("wareHouseId", 0);
		}
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		progressDialog.dismiss();
		super.onDestroy();
	}
}
