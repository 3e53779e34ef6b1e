package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.AppInfoItem;

import java.io.File;

/**
 * Tap outside select mode: a folder opens, a file opens (or, when picking content, offers the
 * select/open menu).
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {

	final DFExplorerActivity activity;

	FileItemClickListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfoItem item = (AppInfoItem) activity.items.get(position);
		if (item.getFile().isDirectory()) {
			// Saved under the folder being left, restored when Back returns to it.
			activity.pathExtras.put(activity.currentPath, position);
			activity.browsePath(item.getFile().getPath(), (short) 1);
		} else {
			activity.selectedFile = item.getFile();
			if (activity.getContentMode) {
				if (!activity.isFinishing()) {
					activity.showDialog(DFExplorerActivity.openDialogId);
				}
			} else {
				activity.queueFileTask(activity.currentPath, item.getFile().getName(), item.getPackageName(), item.getHint());
			}
		}
	}
}
