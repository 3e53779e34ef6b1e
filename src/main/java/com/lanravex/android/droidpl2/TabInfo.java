package com.lanravex.android.droidpl2;

import android.content.Context;

/**
 * The header texts of one main-screen tab: title is titleFormat filled with the tab's count or
 * state, info the line under it.
 */
class TabInfo {

	String titleFormat;
	String title;
	String info;

	TabInfo(Context context, String titleFormat, String info) {
		this.titleFormat = titleFormat;
		this.title = String.format(titleFormat, "");
		this.info = info;
	}
}
