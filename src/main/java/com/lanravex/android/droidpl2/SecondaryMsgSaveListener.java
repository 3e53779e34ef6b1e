/*
 * Stores the checkbox state under the secondaryMsg preference key when its dialog button is
 * pressed, without installing anything; unlike SecondaryApkInstallListener it has no null check on
 * the checkbox.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

/**
 * DialogInterface.OnClickListener that only saves the secondary message setting.
 */
class SecondaryMsgSaveListener implements DialogInterface.OnClickListener {

  private final MainActivity activity;
  private final CheckBox checkBox;

  SecondaryMsgSaveListener(MainActivity activity, CheckBox checkBox) {
    this.activity = activity;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // preference에 저장
    PreferenceHelper.putAppPreference(this.activity, "shared:pref/secondaryMsg", this.checkBox.isChecked());
  }

}
