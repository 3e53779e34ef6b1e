/*
 * Passes every message it receives to MainActivity.handleMessage on the looper this Handler is
 * bound to.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that forwards messages to MainActivity.
 */
class MainHandler extends Handler {

  private final MainActivity activity;

  MainHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    this.activity.handleMessage(msg);
  }

}
