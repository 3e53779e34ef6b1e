/*
 * Handler that passes every message it receives straight to SettingActivity.handleMessage, on the
 * thread whose looper it was created on.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.handleMessage(message);
    }
}
