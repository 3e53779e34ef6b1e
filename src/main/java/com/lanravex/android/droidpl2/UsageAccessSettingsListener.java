package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Positive button dialog listener for open package usage stats.
 */
class UsageAccessSettingsListener implements DialogInterface.OnClickListener {

  private final MainActivity activity;

  UsageAccessSettingsListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // open usage access settings
    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    // Started for a result under request code 124, so MainActivity is called back when the user
    // leaves the settings screen.
    activity.startActivityForResult(intent, 124);
  }

}
