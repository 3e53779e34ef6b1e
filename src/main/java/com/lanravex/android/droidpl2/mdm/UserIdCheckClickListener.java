package com.lanravex.android.droidpl2.mdm;

import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.net.json.JsonTextRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the account server whether the typed id is free; the reply reaches handleMessage.
 */
class UserIdCheckClickListener implements View.OnClickListener {
	final RegistStep2Activity activity;

	UserIdCheckClickListener(RegistStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userIdText = activity.idEdit.getText().toString().trim();
		if (activity.userIdText.length() == 0) {
			Toast.makeText(activity, StringResourceIds.registstep2activity_input_userid_check_msg, Toast.LENGTH_SHORT).show();
			activity.idEdit.startAnimation(activity.shakeAnimation);
			activity.idEdit.requestFocus();
			return;
		}
		List params = new ArrayList();
		params.add(new BasicNameValuePair("userId", activity.userIdText));
		if (!activity.isFinishing()) activity.progressDialog.show();
		new JsonTextRequest(activity, activity.handler, "https://www.service.example/deviceRequest/userIdCheck.do", params, 10000).start();
	}
}
