package com.lanravex.android.droidpl2;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message to AppListDialog on the thread the dialog was created on.
 */
class AppListHandler extends Handler {

	final AppListDialog dialog;

	AppListHandler(AppListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		AppListDialog.access$1700(dialog, msg);
	}
}
