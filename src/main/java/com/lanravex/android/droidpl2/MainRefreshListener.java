/*
 * Opens settings through MainActivity.openSettings when the button is pressed, ignoring which
 * dialog and button fired the event.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener for MainActivity.
 */
class MainRefreshListener implements DialogInterface.OnClickListener {

  private final MainActivity activity;

  MainRefreshListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.openSettings();
  }

}
