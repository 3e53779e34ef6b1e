package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message, on the looper it was created on, to the activity's handleMessage.
 */
class NumbericCheckHandler extends Handler {

    final ApplicationLockNumbericCheckActivity activity;

    NumbericCheckHandler(ApplicationLockNumbericCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }

}
