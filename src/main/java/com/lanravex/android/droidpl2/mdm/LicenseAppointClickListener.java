/*
 * Opens license selection only after checks pass. A device already registered just shows a
 * message; otherwise the user ID and password must be non-empty. The password is then encrypted
 * and the license screen is started for a result.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.util.DialogFactory;

//라이센스 선택 버튼 눌렀을때 이벤트 핸들러
class LicenseAppointClickListener implements View.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	LicenseAppointClickListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		//이미 등록된 장치일경우 안내 메시지 
		if(activity.duplicateDevice){
			DialogFactory.showMessage(activity, StringResourceIds.mdmdeviceregistactivity_duplicate_device);
		
		}else{
			
			//라이센스 선택창으로 이동	
			Intent result = new Intent(activity, LicenseAppointActivity.class);

			//사용자 정보를 입력 상자로부터 취득한다.
			activity.userId = activity.userIdEdit.getText().toString().trim();
			String regPassword = activity.passwordEdit.getText().toString().trim();
			
			// The checks run in order, so only the first missing field is flagged. Input made only
			// of spaces counts as empty because of trim.
			if (activity.userId.length() == 0) {
				Toast.makeText(activity, StringResourceIds.mdmdeviceregistactivity_input_userid, Toast.LENGTH_SHORT).show();
				activity.userIdEdit.startAnimation(activity.shakeAnimation);
				activity.userIdEdit.requestFocus();
			} else if (regPassword.length() == 0) {
				Toast.makeText(activity, StringResourceIds.mdmdeviceregistactivity_input_password, Toast.LENGTH_SHORT).show();
				activity.passwordEdit.startAnimation(activity.shakeAnimation);
				activity.passwordEdit.requestFocus();
			}
			else {		
				// If getting the key or encrypting throws, the user sees a toast, the error is
				// logged and the license screen is not opened.
				try {
					result.putExtra("userId", activity.userId);
					result.putExtra("password", AesKeyCrypto.encryptToHex(regPassword, AesKeyCrypto.getSecretKey(activity)));
				} catch (Exception e) {
					Toast.makeText(activity, StringResourceIds.mdmdeviceregistactivity_failed_device_call_data, Toast.LENGTH_LONG).show();
					Log.e(MDMDeviceRegistActivity.TAG, null, e);
					return;
				}
				// Request code 3 tags this reply so the activity can tell it apart from the
				// country picker's code 2.
				this.activity.startActivityForResult(result, 3);
			}

		}		
	}
}
