/*
 * Dialog button handler that records the user's agreement by storing true under the shared
 * preference key for file locking, and does nothing else.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

class FindAgreeListener implements DialogInterface.OnClickListener {
	
	
	final FindActivity activity;
	
	
	FindAgreeListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		PreferenceHelper.putAppPreference(activity, "shared:pref/agreeFileLock", true);
	}
}
