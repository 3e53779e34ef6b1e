/*
 * Dialog button handler that creates a folder, named by the text field, inside the path shown in
 * currentPathView. It then toasts the new path and refreshes the activity.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.Toast;

import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.FileNameUtil;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;

class FindNewFolderListener implements DialogInterface.OnClickListener {
	
	
	final FindActivity activity;
	
	
	FindNewFolderListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		String dirName = activity.newDirEdit.getText().toString();
		
		// An invalid name gets a long toast, with the forbidden characters substituted into the
		// message placeholder.
		if(!FileNameUtil.isValidFileName(dirName)) {
			
			Toast.makeText(
					activity,
					Html.fromHtml(StringUtils.replacePlaceholder(activity.getString(StringResourceIds.lockmovechangedialog_not_accept_exp),
							"\\ / : * ? < > | , [ ]")), Toast.LENGTH_LONG).show();
			
			return;
		}
		
		File newDir = new File(activity.currentPathView.getText() + File.separator + dirName);
		
		// A name already taken by a file or folder is rejected.
		if(newDir.exists()) {
			
			Toast.makeText(activity, StringResourceIds.findactivity_new_duplicate_dir, Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		// If the write check or mkdirs fails, this method returns without a toast and without
		// refreshing.
		if(!AppUtils.canWriteToDir(activity, newDir)) {
			
			return;
		}
		
		if(!newDir.mkdirs()) {
			
			return;
		}
		
		Toast.makeText(activity, newDir.getPath() + activity.getString(StringResourceIds.findactivity_new_dir_success), Toast.LENGTH_SHORT)
				.show();
		
		activity.refresh();
	}
}
