/*
 * Button states for the continue button: each pairs a label resource id with an enabled flag, and
 * Ok uses the platform's own string.
 */
package com.lanravex.android.droidpl2.service;

import com.lanravex.android.droidpl2.StringResourceIds;

enum ContinueButtonState {
	Continue(StringResourceIds.lockpattern_continue_button_text, true),
	ContinueDisabled(StringResourceIds.lockpattern_continue_button_text, false),
	Confirm(StringResourceIds.lockpattern_confirm_button_text, true),
	ConfirmDisabled(StringResourceIds.lockpattern_confirm_button_text, false),
	Ok(android.R.string.ok, true);

	final int labelRes;
	final boolean enabled;

	ContinueButtonState(int labelId, boolean enabled) {
		labelRes = labelId;
		this.enabled = enabled;
	}
}
