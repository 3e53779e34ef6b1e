/*
 * Updates MainActivity's location title and info from the TabInfo stored for the new tab,
 * rendering both as HTML.
 */
package com.lanravex.android.droidpl2;

import android.text.Html;
import android.widget.TabHost;

import com.lanravex.android.droidpl2.util.DebugLog;

/**
 * OnTabChangeListener for MainActivity.
 */
class MainTabChangeListener implements TabHost.OnTabChangeListener {

  private final MainActivity activity;

  MainTabChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabChanged(String tabId) {
    DebugLog.debug(getClass().getName(), "Tab Change : " + tabId + " " + this.activity.tabHost.getCurrentView().getContext());
    // The tab id must have an entry in tabInfos, or tabInfo is null and the next line throws
    // NullPointerException.
    TabInfo tabInfo = (TabInfo) this.activity.tabInfos.get(tabId);
    this.activity.locationText.setText(Html.fromHtml(tabInfo.title));
    this.activity.locationInfo.setText(Html.fromHtml(tabInfo.info));
  }

}
