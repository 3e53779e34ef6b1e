/*
 * When the license dialog is cancelled, removes pending messages 660 and 661 from the activity's
 * handler before finishing, so none of them are processed after the activity closes.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.DialogInterface;

// 라이센스 창 닫힘 이벤트 핸들러
class LicenseCancelListener implements DialogInterface.OnCancelListener {
	final LicenseAppointActivity activity;
	
	LicenseCancelListener(LicenseAppointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.handler.removeMessages(660);
		this.activity.handler.removeMessages(661);
		this.activity.finish();
	}
}
