/*
 * Forwards service callbacks to activity.handler so they are handled on the handler's thread. A
 * bare code becomes an empty message. A code with a map becomes a message whose obj is that map.
 */
package com.lanravex.android.droidpl2;

import android.os.Message;

import com.lanravex.android.droidpl2.service.LockAndClientWatchCallbackStub;

import java.util.Map;

class LinkServiceCallback extends LockAndClientWatchCallbackStub {
    private final LinkActivity activity;

    LinkServiceCallback(LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void MessageCallback(int what) {
        activity.handler.sendEmptyMessage(what);
    }

    @Override
    public void MessageCallbackMap(int what, Map map) {
        Message msg = activity.handler.obtainMessage(what);
        msg.obj = map;
        msg.sendToTarget();
    }
}
