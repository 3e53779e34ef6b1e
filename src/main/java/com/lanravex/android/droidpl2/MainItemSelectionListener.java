/*
 * Forwards a popup menu choice from MainActivity to the activity shown in its current tab, after
 * turning off the more button's selected state. The target is looked up on every call and receives
 * only the position, never actionId.
 */
package com.lanravex.android.droidpl2;

import android.content.Context;

import com.lanravex.android.droidpl2.ui.ActionPopup;
import com.lanravex.android.droidpl2.ui.Callback;
import com.lanravex.android.droidpl2.ui.OnActionSelectedListener;

/**
 * ActionSelectedListener for MainActivity.
 */
class MainItemSelectionListener implements OnActionSelectedListener {

  private final MainActivity activity;

  MainItemSelectionListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onActionSelected(ActionPopup popup, int actionId, int position) {
    activity.moreButton.setSelected(false);
    // Read on each selection, so the position goes to whichever tab is current at that moment.
    Context context = this.activity.getLocalActivityManager().getCurrentActivity();
    // Only a current tab whose activity is a LockActivity that also implements Callback receives
    // the position.
    if (context instanceof Callback && context instanceof LockActivity) {
      ((LockActivity) context).onMenuAction(position);
    } else if (context instanceof FindActivity) {
      ((FindActivity) context).onMenuAction(position);
    }
  }

}
