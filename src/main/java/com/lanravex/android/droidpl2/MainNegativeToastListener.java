/*
 * Shows a long toast about the pattern authentication change when the dialog's negative button is
 * pressed; it changes no state itself.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * DialogInterface.OnClickListener for MainActivity.
 */
class MainNegativeToastListener implements DialogInterface.OnClickListener {

  private final MainActivity activity;

  MainNegativeToastListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Toast.makeText(this.activity, R.string.mainactivity_pattern_auth_changed_negative_toast, Toast.LENGTH_LONG).show();
  }

}
