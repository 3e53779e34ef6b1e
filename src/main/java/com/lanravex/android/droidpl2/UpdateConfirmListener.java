/*
 * On confirm, reads update parameters and asks MainActivity to run lockForceRemote with the first
 * value and "Update:" followed by the second.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.util.Log;

import com.lanravex.android.droidpl2.util.DialogUtils;

/**
 * confirm listener for check update callback.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

  private final MainActivity activity;

  UpdateConfirmListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String[] forceParam = DialogUtils.getUpdateParams(activity);
    // Null parameters mean nothing runs; errors from the call are logged, not shown to the user.
    if (forceParam != null) {
      try {
        activity.lockForceRemote(forceParam[0], "Update:" + forceParam[1], false);
      } catch (Exception e) {
        Log.e(MainActivity.TAG, null, e);
      }
    }
  }

}
