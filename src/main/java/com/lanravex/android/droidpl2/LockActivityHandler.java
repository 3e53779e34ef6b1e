/*
 * Handler that forwards every message to ApplicationLockActivity.handleMessage, on the Looper of
 * the thread that creates it.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class LockActivityHandler extends Handler {
    
    final ApplicationLockActivity activity;

    LockActivityHandler(ApplicationLockActivity activity) {
        this.activity = activity;
    }
        
    @Override
    public void handleMessage(Message m) {
    	this.activity.handleMessage(m);
    }
}
