/*
 * Clears the selected state of MainActivity's more button when the action popup is dismissed,
 * undoing the selection set in MainTabButtonListener.
 */
package com.lanravex.android.droidpl2;

import com.lanravex.android.droidpl2.ui.OnActionDismissListener;

/**
 * ActionDismissListener for MainActivity.
 */
class MainSelectionResetListener implements OnActionDismissListener {

  private final MainActivity activity;

  MainSelectionResetListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismissed() {
    activity.moreButton.setSelected(false);
  }

}
