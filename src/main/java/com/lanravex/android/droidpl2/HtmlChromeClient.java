/*
 * Forwards WebView load progress, which runs from 0 to 100, to Activity.setProgress, whose range
 * is 0 to 10000; for example, 45 becomes 4500.
 */
package com.lanravex.android.droidpl2;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HtmlChromeClient extends WebChromeClient {
	
	
	final HtmlWebViewActivity activity;
	
	
	HtmlChromeClient(HtmlWebViewActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		
		activity.setProgress(newProgress * 100);
	}
}
