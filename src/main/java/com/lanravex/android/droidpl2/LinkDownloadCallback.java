/*
 * Callback that takes everything after "uniqueId=" in the intent's data string as the unique id.
 * It then starts LockFileDownloadActivity with that id and finishes this activity.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;

import com.lanravex.android.droidpl2.util.DebugLog;

class LinkDownloadCallback implements LinkActionCallback {
	
	
	final LinkActivity activity;
	
	
	LinkDownloadCallback(LinkActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onDone() {
		
		String datastring = activity.getIntent().getDataString();
		DebugLog.debug(LinkActivity.TAG, "datastring:" + datastring);
		
		int index = datastring.indexOf("uniqueId=");
		
		// Without the marker, the activity's existing uniqueId is passed on unchanged; for
		// example, "x?uniqueId=ab12" yields "ab12".
		if(index != -1) {
			
			activity.uniqueId = datastring.substring(index + "uniqueId=".length(), datastring.length());
		}
		
		Intent intent = new Intent(activity, LockFileDownloadActivity.class);
		intent.putExtra("uniqueId", activity.uniqueId);
		activity.startActivityForResult(intent, 200);
		activity.finish();
	}
}
