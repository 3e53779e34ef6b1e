/*
 * Shows details for a long-pressed row: the file's name, parent path, size, modification time and
 * read, write and hidden flags go into the activity's arguments bundle, then the activity shows
 * the dialog with id LayoutIds.file_info_detail.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.DateUtil;

import java.util.Date;

class FindFileItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final FindFileDialog dialog;

	FindFileItemLongClickListener(FindFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		FindItem item = (FindItem) this.dialog.items.get(position);
		
    	// The values travel through activity.arguments, not through showDialog, and each long
    	// press overwrites the same keys.
    	this.dialog.activity.arguments.putString("name", item.getName());
    	this.dialog.activity.arguments.putBoolean("isFile", item.getFile().isFile());
    	this.dialog.activity.arguments.putString("path", item.getFile().getParent());
    	this.dialog.activity.arguments.putLong("size", item.getFile().length());
    	this.dialog.activity.arguments.putString("date", DateUtil.formatDate("yyyy/MM/dd HH:mm:ss", new Date(item.getFile().lastModified())));
    	this.dialog.activity.arguments.putBoolean("isRead", item.getFile().canRead());
    	this.dialog.activity.arguments.putBoolean("isWrite", item.getFile().canWrite());
    	this.dialog.activity.arguments.putBoolean("isHidden", item.getFile().isHidden());
    	
        if (!this.dialog.activity.isFinishing())
        {
        	this.dialog.activity.showDialog(LayoutIds.file_info_detail);
        }
    	// Returning true consumes the long press, so no item click follows it.
    	return true;
	}
	

}
