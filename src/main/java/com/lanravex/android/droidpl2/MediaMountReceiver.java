/*
 * Sets MainActivity's static sForeground flag from media broadcasts: true on mount, false on
 * unmount.
 */
package com.lanravex.android.droidpl2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * event listener on media mount.
 */
class MediaMountReceiver extends BroadcastReceiver {

  private final MainActivity activity;

  MediaMountReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      // Other actions leave the flag unchanged; any exception is logged, not rethrown, so
      // onReceive returns normally.
      if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
        MainActivity.sForeground = true;
      } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
        MainActivity.sForeground = false;
      }
    } catch (Exception e) {
      Log.e(MainActivity.TAG, null, e);
    }
  }

}
