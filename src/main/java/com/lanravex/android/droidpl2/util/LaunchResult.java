package com.lanravex.android.droidpl2.util;

import android.content.Intent;

/** The intent that opens the market page chosen by DialogUtils.createMarketLaunch. */
public class LaunchResult {

	public final Intent intent;

	LaunchResult(Intent intent) {
		this.intent = intent;
	}
}
