/*
 * Counts the checked entries in LockContentActivity's items; with none checked it shows a toast
 * asking for a selection and stops, otherwise it opens DFExplorerActivity with type 600 for a
 * result under request code 222.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.LockContentItem;

class SelectFilesClickListener implements OnClickListener {

	final LockContentActivity activity;
	
	SelectFilesClickListener(final LockContentActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		
		int selectedCount = 0;
		for (int i = 0; i < activity.items.size(); i++) {
			
			LockContentItem item = (LockContentItem) activity.items.get(i);
			// Every entry is cast to LockContentItem, so an entry of another type throws
			// ClassCastException.
			if (item.isChecked()) selectedCount++;
		}
		
		if (selectedCount == 0) {
			
			Toast.makeText(activity, StringResourceIds.lockcontentactivity_inner_insert_select_message, Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent intent = new Intent(activity, DFExplorerActivity.class);
		intent.putExtra("type", 600);
		activity.startActivityForResult(intent, 222);
	}

}
