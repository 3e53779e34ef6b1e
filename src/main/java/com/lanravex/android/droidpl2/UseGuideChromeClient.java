/*
 * Page-progress hook for the use guide. Once loading reaches 100, it hides the dialog's spinner
 * and shows the WebView; lower values change nothing.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UseGuideChromeClient extends WebChromeClient {
    final UseGuideDialog dialog;

    UseGuideChromeClient(UseGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress < 100) {
            return;
        }

        dialog.progressBar.setVisibility(View.GONE);
        dialog.webView.setVisibility(View.VISIBLE);
    }
}
