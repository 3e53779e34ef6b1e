/*
 * Long-click handler that copies a result's file details into the activity's shared arguments
 * bundle, then shows the file info dialog. The details are name, kind, parent and full path, size,
 * formatted modification time, read, write and hidden flags, and position.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.DateUtil;

import java.util.Date;

class FindItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	
	final FindActivity activity;
	
	
	FindItemLongClickListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Reads fileItems by position rather than going through the list view, so the position
		// must index fileItems directly.
		FindItem item = (FindItem) activity.fileItems.get(position);
		
		activity.arguments.putString("name", item.getName());
		activity.arguments.putBoolean("isFile", item.getFile().isFile());
		activity.arguments.putString("path", item.getFile().getParent());
		activity.arguments.putString("fullpath", item.getFile().getPath());
		activity.arguments.putLong("size", item.getFile().length());
		activity.arguments.putString("date", DateUtil.formatDate("yyyy/MM/dd HH:mm:ss", new Date(item.getFile().lastModified())));
		activity.arguments.putBoolean("isRead", item.getFile().canRead());
		activity.arguments.putBoolean("isWrite", item.getFile().canWrite());
		activity.arguments.putBoolean("isHidden", item.getFile().isHidden());
		activity.arguments.putInt("position", position);
		
		// The dialog is skipped while the activity is finishing, but the event is consumed either
		// way.
		if(!activity.isFinishing()) {
			
			activity.showDialog(LayoutIds.file_info_detail);
		}
		
		return true;
	}
}
