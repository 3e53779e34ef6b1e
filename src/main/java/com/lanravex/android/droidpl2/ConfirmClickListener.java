/*
 * Confirms the DefaultProtectDialog. It records the don't-ask-again choice the same way as cancel,
 * then hands the dialog's items to loadApps.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

class ConfirmClickListener implements View.OnClickListener {
	final DefaultProtectDialog owner;

	ConfirmClickListener(DefaultProtectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.dontAgainCheck.isChecked()) {
			PreferenceHelper.putAppPreference(owner.context,
					"shared:pref/addBasicAppProtect", false);
		}
		owner.loadApps(owner.items);
	}

}
