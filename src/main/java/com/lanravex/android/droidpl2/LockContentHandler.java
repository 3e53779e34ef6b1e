/*
 * Passes every message it receives to LockContentActivity.handleMessage, so the activity's
 * messages run on this handler's looper thread.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class LockContentHandler extends Handler {
    private final LockContentActivity activity;

    LockContentHandler(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
