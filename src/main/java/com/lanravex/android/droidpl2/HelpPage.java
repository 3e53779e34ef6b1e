package com.lanravex.android.droidpl2;

/**
 * One page of the help screen: the page's URL and the string id of its title.
 */
class HelpPage {

	private final String url;
	private final int titleRes;

	HelpPage(String url, int titleRes) {
		this.url = url;
		this.titleRes = titleRes;
	}

	String getUrl() {
		return url;
	}

	int getTitleRes() {
		return titleRes;
	}
}
