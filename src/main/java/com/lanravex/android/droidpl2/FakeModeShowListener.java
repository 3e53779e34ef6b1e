/*
 * When the EmptyActivity's dialog appears, attaches FakeModeLongClickListener to its positive
 * button unless the setting_fake_mode_long_enable preference is false.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Button;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

class FakeModeShowListener implements DialogInterface.OnShowListener {
	final EmptyActivity owner;

	FakeModeShowListener(EmptyActivity emptyActivity) {
		this.owner = emptyActivity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The dialog's buttons exist only once it is shown, which is why this work runs from the
		// show callback.
		Button btnOk = owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		SharedPreferences preferences = PreferenceHelper
				.getDefaultPreferences(owner);
		// A missing preference counts as true, so the long press stays enabled until turned off.
		boolean fakeModeLongEnable = preferences.getBoolean(
				"setting_fake_mode_long_enable", true);
		if (fakeModeLongEnable) {
			btnOk.setOnLongClickListener(new FakeModeLongClickListener(this));
		}
	}

}
