package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

import com.lanravex.android.droidpl2.util.RecycleUtils;

/**
 * Runs on every dismiss of AppListDialog: releases and empties the items, clears the adapter and
 * cancels a scan still running, so its result never reaches a closed dialog.
 */
class DismissCleanupListener implements DialogInterface.OnDismissListener {

	final AppListDialog dialog;

	DismissCleanupListener(AppListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		RecycleUtils.releaseList(this.dialog.items);
		this.dialog.items.clear();
		this.dialog.adapter.clear();
		if (this.dialog.findTask != null) {
			this.dialog.findTask.setCancelled(true);
			this.dialog.findTask = null;
		}
	}
}
