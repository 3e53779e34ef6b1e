/*
 * Item click handler for search results. It ignores anything that is not a regular file. Otherwise
 * it passes the file's parent directory, name, extension and extension-derived MIME type to the
 * activity's transferFile.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.FileNameUtil;

class FindFileClickListener implements AdapterView.OnItemClickListener {
	
	
	final FindActivity activity;
	
	
	FindFileClickListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		FindItem item = (FindItem) activity.listView.getItemAtPosition(position);
		
		if(!item.getFile().isFile()) {
			
			return;
		}
		
		// Index 1 of the split name is sent to getMimeType and reused as transferFile's third
		// argument.
		String[] splitted = FileNameUtil.splitExtension(item.getFile().getName());
		String mimeType = AppUtils.getMimeType(splitted[1]);
		
		activity.transferFile(item.getFile().getParent(), item.getFile().getName(), splitted[1], mimeType);
	}
}
