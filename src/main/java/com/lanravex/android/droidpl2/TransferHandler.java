/*
 * Handler that forwards every message to SendAppLinkLockActivity.handleMessage, on the Looper of
 * the thread that creates it.
 */
package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class TransferHandler extends Handler {
    
    final SendAppLinkLockActivity activity;

    TransferHandler(SendAppLinkLockActivity activity) {
        this.activity = activity;
    }
        
    @Override
    public void handleMessage(Message m) {
    	this.activity.handleMessage(m);
    }
}
