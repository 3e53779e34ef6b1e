/*
 * Click handler that clears LinkActivity's stored instance before finishing the activity.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class LinkCloseListener implements View.OnClickListener {
	
	
	final LinkActivity activity;
	
	
	LinkCloseListener(LinkActivity activity) {
		
		this.activity = activity;
	}
	
	
	public void onClick(View v) {
		
		LinkActivity.setInstance(null);
		
		activity.finish();
	}
}
