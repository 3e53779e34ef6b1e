/*
 * Dialog that shows an HTML use guide from the app's assets in a WebView, with the page chosen by
 * the device language. onCreate inflates the layout, binds the checkbox, progress bar, WebView and
 * confirm button, and hooks the button and WebView to their helper listeners. It then loads the
 * page. applyDontShowSetting uses the checkbox that onCreate assigns, so it only works after the
 * dialog has been created.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.lanravex.android.droidpl2.util.LayoutSizer;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.util.Locale;

public class UseGuideDialog extends Dialog {
    @SuppressWarnings("unused")
    private static final String TAG = UseGuideDialog.class.getSimpleName();
    static final String[] SUPPORTED_LANGUAGES = new String[] { "en", "ko" };
    ProgressBar progressBar;
    WebView webView;
    CheckBox dontShowAgainBox;
    Button confirmButton;
    Bundle bundle;
    Context context;

    /**
     * constructor
     * 
     * @param context
     *            Context
     * @param bundle
     *            Bundle
     */
    public UseGuideDialog(Context context, Bundle bundle) {
        super(context);
        this.context = context;
        this.bundle = bundle;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.setOwnerActivity((Activity) context);
    }

    /**
     * Resize Dialog
     */
    public void resizeToFit() {
        LayoutSizer.setDialogTopLayoutSize(this, -1, -1);
    }

    /**
     * hide the don't-show-again box if dontShow in bundle is true
     */
    public void applyDontShowSetting() {
        // With no bundle, or a "dontShow" entry that is false or absent, the checkbox stays
        // visible.
        if (this.bundle == null || !this.bundle.getBoolean("dontShow", false)) {
            return;
        }

        // dontShowAgainBox is assigned in onCreate, so calling this earlier fails with a
        // NullPointerException.
        this.dontShowAgainBox.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.use_guide_webview);

        this.dontShowAgainBox = (CheckBox) findViewById(IdResources.use_guide_dontshowagain);
        this.progressBar = (ProgressBar) findViewById(IdResources.use_guide_progress_loading);
        this.webView = (WebView) findViewById(IdResources.use_guide_webview);
        this.confirmButton = (Button) findViewById(IdResources.use_guide_confirm_btn);

        this.confirmButton.setOnClickListener(new UseGuideConfirmListener(this));

        this.webView.setBackgroundColor(Color.WHITE);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        this.webView.setWebChromeClient(new UseGuideChromeClient(this));
        this.webView.setWebViewClient(new UseGuideWebViewClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setSupportMultipleWindows(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportMultipleWindows(true);

        // English is the fallback. A device language of "ko" selects ko, while "fr" matches
        // nothing and keeps en.
        String language = "en";
        for (int i = 0; i < SUPPORTED_LANGUAGES.length; i++) {
            if (SUPPORTED_LANGUAGES[i].equals(Locale.getDefault().getLanguage().toLowerCase())) {
                language = SUPPORTED_LANGUAGES[i];
                break;
            }
        }

        String url = StringUtils.replacePlaceholder("file:///android_asset/use_guide_{0}.htm",
                language);
        this.webView.loadUrl(url);
    }
}
