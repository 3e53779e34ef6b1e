/*
 * After confirmation, shows the progress dialog and starts an asynchronous unregistration request
 * carrying only the device ID. It uses the same endpoint and parameter as the forced path; only
 * the progress message differs.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.net.json.JsonTokenRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class UnregistConfirmListener implements DialogInterface.OnClickListener {
	final UnregistClickListener parent;
	
	UnregistConfirmListener(UnregistClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//대화상자 표시
		parent.activity.progressDialog.setMessage(parent.activity.getString(StringResourceIds.mdmdeviceregistactivity_unregist_device));
		// The request is still sent when the activity is finishing; only the progress display is
		// skipped.
		if (!parent.activity.isFinishing()) parent.activity.progressDialog.show();
		
		//장치 등록 해지 요청 생성
		List params = new ArrayList();
		params.add(new BasicNameValuePair("deviceId",  parent.activity.deviceId));
		// 10000 is the timeout argument, and replies go to the activity's handler.
		JsonTokenRequest request = new JsonTokenRequest(
				parent.activity, parent.activity.handler,
				"http://www.mdm-server.example/deviceRequest/deviceUnRegist.do", params, 10000);
		// This call returns at once; the outcome is handled later through the handler.
		request.start();
	}
}
