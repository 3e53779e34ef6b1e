/*
 * When run, clears the settings activity's backPressed flag, so whatever schedules this runnable
 * decides when the flag resets.
 */
package com.lanravex.android.droidpl2.mdm;

class ResetFlagRunnable implements Runnable {
	final MDMSettingActivity activity;
	
	ResetFlagRunnable(MDMSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.backPressed = false;
	}
}
