/*
 * Validates the registration form and, if every check passes, sends the device registration
 * request. Fields are read and trimmed, then checked in a fixed order; the first failure shows a
 * toast, shakes and focuses that field, and stops. After that the phone number is built and
 * length-checked, the passwords are encrypted, the progress dialog is shown and the request starts
 * asynchronously with replies to the activity's handler.
 */
package com.lanravex.android.droidpl2.mdm;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.net.json.JsonResultRequest;
import com.lanravex.android.droidpl2.util.PhoneNumberHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

class RegistSubmitListener implements View.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	RegistSubmitListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//사용자 정보를 입력 상자로부터 취득한다.
		activity.deviceName = activity.deviceNameEdit.getText().toString().trim();
		activity.userId =     activity.userIdEdit.getText().toString().trim();
		
		String regPassword =  activity.passwordEdit.getText().toString().trim();
		String lockPassword = activity.lockPasswordEdit.getText().toString().trim();
		String phoneNumber =  activity.phoneEdit.getText().toString().trim();
		// The value read from companyCodeEdit is used below as the country-code prefix of the
		// phone number.
		String countryCode =  activity.companyCodeEdit.getText().toString().trim();

		// The order of the checks sets which error the user sees first: user ID, password,
		// license, device name, device name byte length, lock password, lock password format, then
		// country code.
		if (activity.userId.length() == 0) {
			
			//사용자 아이디가 없으면 에러
			Toast.makeText(activity, StringResourceIds.mdmdeviceregistactivity_input_userid,
					Toast.LENGTH_SHORT).show();
			activity.userIdEdit.startAnimation(activity.shakeAnimation);
			activity.userIdEdit.requestFocus();
			
		} else if (regPassword.length() == 0) {

			//등록용 암호가 없으면 에러
			Toast.makeText(activity,
					StringResourceIds.mdmdeviceregistactivity_input_password,
					Toast.LENGTH_SHORT).show();
			activity.passwordEdit.startAnimation(activity.shakeAnimation);
			activity.passwordEdit.requestFocus();
			
		} else if (activity.warehouseId == 0) {
			
			//라이센스 아이디가 없으면 에러
			Toast.makeText(activity, StringResourceIds.mdmdeviceregistactivity_input_select_license,	Toast.LENGTH_SHORT).show();
			activity.licenseView.startAnimation(activity.shakeAnimation);
			activity.licenseView.requestFocus();
			
		} else if (activity.deviceName.length() == 0) {
			
			//기기 이름이 없으면 에러
			Toast.makeText(activity,
					StringResourceIds.mdmdeviceregistactivity_input_device_name,
					Toast.LENGTH_SHORT).show();
			activity.deviceNameEdit.startAnimation(activity.shakeAnimation);
			activity.deviceNameEdit.requestFocus();
			
		} else if (activity.deviceName.getBytes().length > 30){
			Toast.makeText(activity,
					StringResourceIds.mdmdeviceregistactivity_input_byte_device_name,
					Toast.LENGTH_SHORT).show();
			activity.deviceNameEdit.startAnimation(activity.shakeAnimation);
			activity.deviceNameEdit.requestFocus();
			
		} else if (lockPassword.length() == 0) {

			//LOCK 암호 없으면 에러
			Toast.makeText(activity,
					StringResourceIds.mdmdeviceregistactivity_input_lock_password,
					Toast.LENGTH_SHORT).show();
			activity.lockPasswordEdit.startAnimation(activity.shakeAnimation);
			activity.lockPasswordEdit.requestFocus();
			
		}else if (!Pattern.matches("[a-zA-Z0-9]{4,16}", lockPassword)) {
			
			//LOCK 암호 형식이 맞지 않으면 에러
			Toast.makeText(activity,
					StringResourceIds.mdmdeviceregistactivity_input_byte_lock_password,
					Toast.LENGTH_LONG).show();
			activity.lockPasswordEdit.startAnimation(activity.shakeAnimation);
			activity.lockPasswordEdit.requestFocus();
			
		} else if (countryCode.equals("")) {
			
			//국가코드 없으면 에러
			Toast.makeText(activity, 
					StringResourceIds.mdmdeviceregistactivity_input_company_code,
					Toast.LENGTH_SHORT).show();
			activity.companyCodeView.startAnimation(activity.shakeAnimation);
			activity.companyCodeView.requestFocus();
			
		} else {
			
			//입력한 휴대전화번호를 변환한다.
			String rawPhoneNumber = PhoneNumberHelper.normalizeNumber(activity, phoneNumber);
			// The result is the country code, a plus sign, then the normalized number. For
			// example, "82" and "1012345678" give "82+1012345678", which is 13 bytes.
			String normalizedPhoneNumber = countryCode + "+" + rawPhoneNumber;
			
			//휴대전화번호가 30 바이트를 넘는지 체크
			if(normalizedPhoneNumber.getBytes().length > 30){
				Toast.makeText(activity, StringResourceIds.mdmdeviceregistactivity_input_byte_handphone, Toast.LENGTH_SHORT).show();
				activity.phoneEdit.startAnimation(activity.shakeAnimation);
				activity.phoneEdit.requestFocus();
			
			}else{
				
				//장치 등록 대화상자 표시
				activity.progressDialog.cancel();
				activity.progressDialog.setMessage(activity.getString(StringResourceIds.mdmdeviceregistactivity_go_divice_regist));
				if (!activity.isFinishing()) activity.progressDialog.show();
				
				//장치 등록 Request생성
				List params;
				// If getting the key or encrypting throws, a toast is shown, the error is logged
				// and no request is sent.
				try {
					params = new ArrayList();
					params.add(new BasicNameValuePair("deviceId", activity.deviceId));
					params.add(new BasicNameValuePair("deviceName", activity.deviceName));
					params.add(new BasicNameValuePair("userId", activity.userId));
					// Both passwords are encrypted with the same key from the activity and sent as
					// hex. The phone number is sent as built, and the warehouse ID as a decimal
					// string.
					params.add(new BasicNameValuePair("password", AesKeyCrypto.encryptToHex(regPassword, AesKeyCrypto.getSecretKey(activity))));
					params.add(new BasicNameValuePair("lockPassword", AesKeyCrypto.encryptToHex(lockPassword, AesKeyCrypto.getSecretKey(activity))));
					params.add(new BasicNameValuePair("phoneNumber", normalizedPhoneNumber));
					params.add(new BasicNameValuePair("wareHouseId", String.valueOf(activity.warehouseId)));
				} catch (Exception e) {
					Toast.makeText(activity, StringResourceIds.mdmdeviceregistactivity_failed_device_call_data, Toast.LENGTH_LONG).show();
					Log.e(MDMDeviceRegistActivity.TAG, null, e);
					return;
				}
				// The request runs asynchronously with the 10000 timeout argument; its result
				// reaches activity.handler, not this listener.
				new JsonResultRequest(activity, activity.handler, "http://www.mdm-server.example/deviceRequest/deviceRegist.do", params, 10000).start();
			}
		}
	}
}
