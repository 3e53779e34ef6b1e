/*
 * Confirm button of the server-failure dialog: it reaches the license activity through the handler
 * that built the dialog and finishes it.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

class LicenseFailedListener implements DialogInterface.OnClickListener {
	final LicenseAppointHandler handler;
	
	LicenseFailedListener (final LicenseAppointHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		handler.activity.finish ();
	}
}
