/*
 * Dialog button handler that shows a progress dialog with the key retrieval message, unless the
 * activity is finishing. It then starts a KeyRequest that reports to the activity's handler and
 * uses the activity's RSA cipher.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

import com.lanravex.android.droidpl2.net.json.KeyRequest;

class InitKeyRequestListener implements DialogInterface.OnClickListener {
	
	
	final InitActivity activity;
	
	
	InitKeyRequestListener(InitActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.progressDialog.setMessage(activity.getString(StringResourceIds.initactivity_get_key_msg));
		
		if(!activity.isFinishing()) {
			
			activity.progressDialog.show();
		}
		
		
		KeyRequest request = new KeyRequest(activity, activity.handler, "https://keyserver.example/mobile/rsa.jsp",
				10000, activity.rsaCipher);
		request.start();
	}
}
