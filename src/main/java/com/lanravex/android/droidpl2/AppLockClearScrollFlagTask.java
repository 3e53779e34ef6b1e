/*
 * Runnable that clears the owning ApplicationLockActivity's backPressedOnce flag each time it
 * runs, on whichever thread runs it.
 */
package com.lanravex.android.droidpl2;

class AppLockClearScrollFlagTask implements Runnable {
    final ApplicationLockActivity activity;

    AppLockClearScrollFlagTask(ApplicationLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
