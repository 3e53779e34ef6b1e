/*
 * Copies the pressed row's file attributes into the activity's fileInfoBundle under fixed keys.
 * The same bundle is reused for every press, so each key is overwritten and the dialog shown
 * afterwards sees only the latest file.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.AppInfoItem;
import com.lanravex.android.droidpl2.util.DateUtil;

import java.io.File;
import java.util.Date;

/**
 * Long press: fills fileInfoBundle with the row's file and shows the file info dialog.
 */
class FileInfoLongClickListener implements AdapterView.OnItemLongClickListener {

	final DFExplorerActivity activity;

	FileInfoLongClickListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		File file = ((AppInfoItem) activity.items.get(position)).getFile();
		// path holds the parent folder and fullpath the whole path; getParent returns null when
		// the file has no parent.
		activity.fileInfoBundle.putString("name", file.getName());
		activity.fileInfoBundle.putBoolean("isFile", file.isFile());
		activity.fileInfoBundle.putString("path", file.getParent());
		activity.fileInfoBundle.putString("fullpath", file.getPath());
		// length is in bytes and is 0 for a file that doesn't exist.
		activity.fileInfoBundle.putLong("size", file.length());
		activity.fileInfoBundle.putString("date", DateUtil.formatDate("yyyy/MM/dd HH:mm:ss", new Date(file.lastModified())));
		activity.fileInfoBundle.putBoolean("isRead", file.canRead());
		activity.fileInfoBundle.putBoolean("isWrite", file.canWrite());
		activity.fileInfoBundle.putBoolean("isHidden", file.isHidden());
		// The row position is stored with the attributes, identifying which list row they came
		// from.
		activity.fileInfoBundle.putInt("position", position);
		// While the activity is finishing, the bundle is still filled but no dialog is shown.
		if (!activity.isFinishing()) {
			activity.showDialog(LayoutIds.file_info_detail);
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
