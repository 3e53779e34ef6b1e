/*
 * Closes LockRDActivity when its finish button is pressed; this listener sets no result itself.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

/**
 * finish button click listener
 */
class LockFinishListener implements View.OnClickListener {

  private final LockRDActivity activity;

  LockFinishListener(LockRDActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
