/*
 * WebView client that loads every requested URL inside the same view by calling loadUrl itself and
 * returning true; load errors are received and ignored.
 */
package com.lanravex.android.droidpl2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UseGuideWebViewClient extends WebViewClient {
    final UseGuideDialog dialog;

    UseGuideWebViewClient(UseGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that the navigation was handled here, so it does not
        // hand the URL to another app.
        view.loadUrl(url);
        return true;
    }
}
