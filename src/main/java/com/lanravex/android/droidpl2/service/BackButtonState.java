/*
 * Button states for the back button: each pairs a string resource id with whether the button is
 * enabled.
 */
package com.lanravex.android.droidpl2.service;

import com.lanravex.android.droidpl2.StringResourceIds;

enum BackButtonState {
	Cancel(StringResourceIds.cancel, true),
	CancelDisabled(StringResourceIds.cancel, false),
	Retry(StringResourceIds.lockpattern_retry_button_text, true),
	RetryDisabled(StringResourceIds.lockpattern_retry_button_text, false),
	/**
	 * Gone holds -1 in place of a string resource id and is disabled.
	 */
	Gone(-1, false);

	final int labelRes;
	final boolean enabled;

	BackButtonState(int labelId, boolean enabled) {
		labelRes = labelId;
		this.enabled = enabled;
	}
}
