/*
 * Service callback that forwards messages from the lock service to SendAppLinkLockActivity's
 * handler, so they are processed on that handler's thread rather than the caller's.
 */
package com.lanravex.android.droidpl2;

import android.os.Message;

import com.lanravex.android.droidpl2.service.LockAndClientWatchCallbackStub;

import java.util.Map;

class SendAppLinkCallback extends LockAndClientWatchCallbackStub {
    final SendAppLinkLockActivity activity;

    SendAppLinkCallback(SendAppLinkLockActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void MessageCallback(int messageId) {
        activity.handler.sendEmptyMessage(messageId);
    }

    @Override
    public void MessageCallbackMap(int messageId, Map info) {
        // The map is attached unchanged as the message object, under the same what code.
        Message message = activity.handler.obtainMessage(messageId);
        message.obj = info;
        message.sendToTarget();
    }
}
