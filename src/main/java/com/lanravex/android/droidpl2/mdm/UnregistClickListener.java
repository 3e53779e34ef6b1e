/*
 * Shows a yes/no dialog asking whether to remove the MDM service registration. Only a yes answer
 * hands off to UnregistConfirmListener, which sends the request.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.AlertDialog;
import android.view.View;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.util.DialogFactory;

class UnregistClickListener implements View.OnClickListener {
	final MDMDeviceRegistActivity activity;
	
	UnregistClickListener(MDMDeviceRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = DialogFactory.createBuilder(
				this.activity,
				StringResourceIds.mdmdeviceregistactivity_delete_mdm_service);

		builder.setPositiveButton(StringResourceIds.yes, new UnregistConfirmListener(this));
		
		// A null listener makes "no" just close the dialog.
		builder.setNegativeButton(StringResourceIds.no, null);
		// The dialog is skipped while the activity is finishing.
		if (!this.activity.isFinishing())
			builder.show();
	}
}
