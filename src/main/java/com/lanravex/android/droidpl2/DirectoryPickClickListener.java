/*
 * Opens DFExplorerActivity for a result with request code 203 and type 600. It passes the parent
 * folder of the first checked item as selDirectoryPath. Nothing opens when the selected count is
 * zero or the file service is running.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.FindItem;

class DirectoryPickClickListener implements View.OnClickListener {
	final FindActivity owner;

	DirectoryPickClickListener(FindActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (0 == owner.selectedCount)
			Toast.makeText(
					owner,
					StringResourceIds.findactivity_find_lock_generate_selected_length_0,
					Toast.LENGTH_SHORT).show();
		else {			
			if(!owner.mainActivity.isFileServiceRunning()){
				String selDirectoryPath = null;
				// Only the first checked item in list order decides the start folder. If none is
				// checked, selDirectoryPath stays null.
				for(int i = 0; i < owner.fileItems.size(); i++){
					FindItem fi = (FindItem)owner.fileItems.get(i);
					if(fi.isChecked()){
						selDirectoryPath = fi.getFile().getParent();
						break;
					}
				}
				Intent i = new Intent(owner, DFExplorerActivity.class);
				i.putExtra("type", 600);
				i.putExtra("selDirectoryPath", selDirectoryPath);
				owner.startActivityForResult(i, 203);
			} else {
				Toast.makeText(owner, StringResourceIds.findactivity_lock_is_running, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
