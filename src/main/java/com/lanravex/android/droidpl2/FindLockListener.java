/*
 * Click handler that opens DFExplorerActivity for a result with request code 202. It does so only
 * when selectedCount is nonzero and no file service is running, and passes the parent directory of
 * the first checked item.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.FindItem;

class FindLockListener implements View.OnClickListener {
	
	
	final FindActivity activity;
	
	
	FindLockListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view) {
		
		if(activity.selectedCount == 0) {
			
			Toast.makeText(activity, StringResourceIds.findactivity_find_lock_generate_selected_length_0, Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		if(activity.mainActivity.isFileServiceRunning()) {
			
			Toast.makeText(activity, StringResourceIds.findactivity_lock_is_running, Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		// Stays null if selectedCount is nonzero but no item in fileItems is checked, in which
		// case the extra is sent as null.
		String selDirectoryPath = null;
		
		for(int index = 0; index < activity.fileItems.size(); ++index) {
			
			FindItem item = (FindItem) activity.fileItems.get(index);
			
			if(item.isChecked()) {
				
				selDirectoryPath = item.getFile().getParent();
				
				break;
			}
		}
		
		Intent intent = new Intent(activity, DFExplorerActivity.class);
		intent.putExtra("type", 600);
		intent.putExtra("selDirectoryPath", selDirectoryPath);
		
		activity.startActivityForResult(intent, 202);
	}
}
