package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

class ExplorerHandler extends Handler {

	final DFExplorerActivity owner;

	ExplorerHandler(DFExplorerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Passes every message to DFExplorerActivity on the thread that created this handler.
		owner.handleMessage(msg);
	}
}
