/*
 * Click listener that flips the activity's selection mode and reapplies it, animating the select
 * row only when selection mode is being turned on.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {
	final ApplicationLockActivity activity;

	MenuToggleListener(final ApplicationLockActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.selectMode == false) {
			activity.selectRow.startAnimation(activity.animation);
		} 

		activity.selectMode = !activity.selectMode;
		activity.applySelectionMode();
	}
}
