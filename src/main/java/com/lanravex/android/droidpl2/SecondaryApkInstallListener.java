/*
 * Saves the prompt's checkbox state when a checkbox is given, then asks the system package
 * installer to open the secondary APK.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.lanravex.android.droidpl2.util.PackageUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.io.File;

/**
 * DialogInterface.OnClickListener for secondary apk installation.
 */
class SecondaryApkInstallListener implements DialogInterface.OnClickListener {

  private final MainActivity activity;
  private final CheckBox checkBox;

  SecondaryApkInstallListener(MainActivity activity, CheckBox checkBox) {
    this.activity = activity;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // preference에 저장 (the reinstall prompt has no checkbox)
    if (this.checkBox != null) {
      // The value is stored under the secondaryMsg key, the same key SecondaryMsgSaveListener
      // writes.
      PreferenceHelper.putAppPreference(this.activity, "shared:pref/secondaryMsg", this.checkBox.isChecked());
    }

    // package install
    File secondaryApk = PackageUtils.getFile(this.activity, "DroidPLSecondary2.apk");
    // ACTION_VIEW with the APK MIME type opens the system installer; request code 123 lets
    // MainActivity see when it returns.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(secondaryApk), "application/vnd.android.package-archive");
    this.activity.startActivityForResult(intent, 123);
  }

}
