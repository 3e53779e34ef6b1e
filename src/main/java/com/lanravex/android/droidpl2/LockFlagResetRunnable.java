package com.lanravex.android.droidpl2;

class LockFlagResetRunnable implements Runnable {
    private final LockActivity activity;

    LockFlagResetRunnable(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only clears backPressed; any delay comes from whoever posts this.
        activity.backPressed = false;
    }
}
