/*
 * Asks the user to confirm a forced unregistration of the device. Only a yes answer passes control
 * to ForceUnregistConfirmListener, which sends the request.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.AlertDialog;
import android.view.View;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.util.DialogFactory;

class ForceUnregistClickListener implements View.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	ForceUnregistClickListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {
		//강제 등록해지 확인 대화상자 표시
		AlertDialog.Builder builder = DialogFactory.createBuilder(
				this.activity,
				StringResourceIds.mdmdeviceregistactivity_force_unregist_device_cofirm_msg);
		
		builder.setPositiveButton(StringResourceIds.yes, new ForceUnregistConfirmListener(this));
		
		// A null listener makes "no" just close the dialog without any action.
		builder.setNegativeButton(StringResourceIds.no, null);
		// The dialog is not shown while the activity is finishing, because a dialog cannot attach
		// its window to an activity that is going away.
		if (!this.activity.isFinishing())
			builder.show();
	}
}
