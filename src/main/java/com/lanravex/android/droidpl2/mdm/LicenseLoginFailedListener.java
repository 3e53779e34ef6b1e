/*
 * Confirm button of the login-failure dialog: it reaches the license activity through the handler
 * that built the dialog and finishes it.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class LicenseLoginFailedListener implements DialogInterface.OnClickListener {
	final LicenseAppointHandler handler;
	
	LicenseLoginFailedListener (final LicenseAppointHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		handler.activity.finish ();
	}
}
