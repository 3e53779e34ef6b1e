/*
 * Click listener that closes the emergency message activity by finishing it, with no other effect.
 */
package com.lanravex.android.droidpl2.mdm;

import android.view.View;

class EmergencyMessageCloseListener implements View.OnClickListener {

	final EmergencyMessageActivity activity;
	
	EmergencyMessageCloseListener (final EmergencyMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick (View view) {
		activity.finish ();
	}
}
