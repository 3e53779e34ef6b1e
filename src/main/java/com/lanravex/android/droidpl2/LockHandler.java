/*
 * Passes every message it receives to LockActivity.handleMessage, running it on this handler's
 * looper thread.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class LockHandler extends Handler {
    private final LockActivity activity;

    LockHandler(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
