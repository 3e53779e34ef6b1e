/*
 * Marks the clicked button selected and shows the menu matching the current tab tag: application,
 * find or lock.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

/**
 * View.OnClickListener for MainActivity.
 */
class MainTabButtonListener implements View.OnClickListener {

  private final MainActivity activity;

  MainTabButtonListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    v.setSelected(true);

    // Any other tag leaves the button selected and shows no menu.
    if (activity.tabHost.getCurrentTabTag().equals("application")) {
      this.activity.mainMenu.showAt(v);
    } else if (activity.tabHost.getCurrentTabTag().equals("find")) {
      this.activity.findMenu.showAt(v);
    } else if (activity.tabHost.getCurrentTabTag().equals("lock")) {
      this.activity.lockMenu.showAt(v);
    }
  }
}
