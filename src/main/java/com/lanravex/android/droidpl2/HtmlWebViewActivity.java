/*
 * Shows a help page in a WebView, loading a bundled HTML asset picked by device language and
 * appending optional query parameters from a static map. pages, pageIndex and extraParams are
 * static, so they outlive any single instance. pages is built on the first create, using the
 * language at that moment.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanravex.android.droidpl2.util.DebugLog;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class HtmlWebViewActivity extends Activity {
	private static final String TAG = HtmlWebViewActivity.class.getSimpleName();

	/**
	 * Supported language codes; any other device language falls back to "en".
	 */
	public static String[] languages = new String[] { "en", "ko" };

	private static HelpPage[] pages = null;
	private static int pageIndex = 0;
	private static Map extraParams = null;

	WebView webView = null;
	ProgressBar progressBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String language = "en";
		// For example, a "ko" locale loads droidpl_help_ko.htm, and "fr" loads the en page.
		for (int i = 0; i < languages.length; i++) {
			if (languages[i].equals(Locale.getDefault().getLanguage().toLowerCase())) {
				language = languages[i];
				break;
			}
		}

		// Built only when pages is null, so a later locale change does not alter the URL.
		if (pages == null) {
			pages = new HelpPage[] { new HelpPage("file:///android_asset/droidpl_help_" + language + ".htm",
					StringResourceIds.hv_title_help) };
		}

		DebugLog.debug(TAG, "onCreate");

		HelpPage page = pages[pageIndex];
		setTitle(getResources().getString(StringResourceIds.app_name) + " - "
				+ getResources().getString(page.getTitleRes()));

		// Must be requested before setContentView.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);

		setContentView(LayoutIds.html_webview);

		webView = (WebView) findViewById(IdResources.htmlwebview);

		String url = page.getUrl();
		// Each entry becomes &key=value. If the URL has no "?", the first "&" is replaced by "?".
		// For example, {a=1} gives ...htm?a=1.
		if (extraParams != null) {
			String paramsString = "";
			for (Iterator it = extraParams.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				paramsString += ("&" + key + "=" + (String) extraParams.get(key));
			}
			if (url.indexOf("?") == -1) {
				url += ("?" + paramsString.substring(1));
			} else {
				url += paramsString;
			}
		}

		// The chrome client is attached only for page indexes above zero.
		if (pageIndex > 0) {
			webView.setWebChromeClient(new HtmlChromeClient(this));
		}
		webView.setWebViewClient(new HtmlWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true); // 기본 세팅 중 JavaScript가
															// 사용 가능하도록
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // javascript가 window.open()를
																				// 사용할 수 있도록
		webView.getSettings().setSupportMultipleWindows(true); // 여러개의 윈도우를 사용할 수
																// 있도록
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportMultipleWindows(true);

		webView.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.debug(TAG, "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		DebugLog.debug(TAG, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.debug(TAG, "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		DebugLog.debug(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		DebugLog.debug(TAG, "onStop");
	}
}
