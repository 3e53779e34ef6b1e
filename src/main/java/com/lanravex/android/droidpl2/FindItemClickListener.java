/*
 * Item click handler for the browser list. A directory is entered after its list position is
 * stored under the current path in pendingScrollMap. Any other item goes to transferFile with its
 * name, package name and hint.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.FindItem;

import java.io.File;

class FindItemClickListener implements AdapterView.OnItemClickListener {
	
	final FindActivity activity;
	
	
	FindItemClickListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		FindItem item = (FindItem) activity.listView.getItemAtPosition(position);
		
		if(item.getFile().isDirectory()) {
			
			activity.pendingScrollMap.put(activity.currentPath, position);
			
			// Avoids a doubled separator: at "/" an item "sd" gives "/sd", while at "/mnt" it
			// gives "/mnt/sd".
			String goPath = activity.currentPath.equals(File.separator) ? activity.currentPath + item.getName() : activity.currentPath
					+ File.separator + item.getName();
			
			activity.navigateTo(goPath, (short) 1);
		}
		else {
			
			activity.transferFile(activity.currentPath, item.getName(), item.getPackageName(), item.getHint());
		}
	}
}
