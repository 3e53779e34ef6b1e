/*
 * Runnable that calls MainActivity.resetNowLockPackageInfo and drops any RemoteException, so a
 * failed remote call does not propagate out of run.
 */
package com.lanravex.android.droidpl2;

import android.os.RemoteException;

/**
 * Runnable that resets the now-lock package info.
 */
class MainDeferredRefreshTask implements Runnable {

  private final MainActivity activity;

  MainDeferredRefreshTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      activity.resetNowLockPackageInfo();
    } catch (RemoteException ignore) {
    }
  }

}
