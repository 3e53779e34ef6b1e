/*
 * WebView client that shows a short toast with the error description when a load fails, and loads
 * every navigated URL inside the same WebView.
 */
package com.lanravex.android.droidpl2;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class HtmlWebViewClient extends WebViewClient {
	
	
	final HtmlWebViewActivity activity;
	
	
	HtmlWebViewClient(HtmlWebViewActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		
		Toast.makeText(activity, "Error " + description, Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		view.loadUrl(url);
		
		// Returning true tells WebView that this client has handled the navigation itself.
		return true;
	}
}
