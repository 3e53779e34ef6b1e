package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

/**
 * Negative button dialog listener for package usage stats.
 */
class PackageUsageStatOffListener implements DialogInterface.OnClickListener {

  private final MainActivity activity;

  PackageUsageStatOffListener(MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Writes false on every press; no other preference is touched.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // stop showing the package usage stat prompt.
    PreferenceHelper.putAppPreference(activity, "shared:pref/showPackageUsageStat", false);
  }

}
