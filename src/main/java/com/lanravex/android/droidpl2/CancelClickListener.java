/*
 * Dismisses the DefaultProtectDialog. If its don't-ask-again box is ticked, it first stores false
 * under the addBasicAppProtect preference key.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

class CancelClickListener implements View.OnClickListener {
	final DefaultProtectDialog owner;

	CancelClickListener(DefaultProtectDialog appLockDialog) {
		this.owner = appLockDialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.dontAgainCheck.isChecked()) {
			PreferenceHelper.putAppPreference(owner.context,
					"shared:pref/addBasicAppProtect", false);
		}
		owner.dismiss();
	}

}
