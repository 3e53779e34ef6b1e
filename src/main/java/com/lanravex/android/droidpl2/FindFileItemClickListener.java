/*
 * Handles a row tap, choosing by dialog.searching: on the found list it remembers the row and
 * scans that item's path; inside a folder it hands the file to activity.transferFile.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.FileNameUtil;

class FindFileItemClickListener implements AdapterView.OnItemClickListener {
	
	final FindFileDialog dialog;
	
	FindFileItemClickListener(FindFileDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FindItem item = (FindItem) dialog.items.get(position);
		if (!dialog.searching) {
			dialog.selectedPosition = position;
			dialog.startSearch(item.getFile().getPath());
		}
		else {
			// paths[1] serves both as the extension argument and as the key for the MIME type
			// lookup.
			String[] paths = FileNameUtil.splitExtension(item.getFile().getName());
			String mimeType = AppUtils.getMimeType(paths[1]);
			dialog.activity.transferFile(item.getFile().getParent(), item.getFile().getName(), paths[1], mimeType);
		}
	}
}
