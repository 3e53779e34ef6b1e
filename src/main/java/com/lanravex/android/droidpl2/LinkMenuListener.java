/*
 * Menu selection listener that acts only on item ids 816 through 819. For those, it opens the
 * activity's pending file with a chooser and passes the id along; other ids are ignored.
 */
package com.lanravex.android.droidpl2;

import com.lanravex.android.droidpl2.ui.ItemSelectionListener;
import com.lanravex.android.droidpl2.util.AppUtils;

class LinkMenuListener implements ItemSelectionListener {
	
	
	final LinkActivity activity;
	
	
	LinkMenuListener(LinkActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onItemSelected(int itemId) {
		
		switch(itemId) {
			
			case 816:
			case 817:
			case 818:
			case 819:
				
				AppUtils.openFileWithChooser(activity, activity.pendingFile, itemId);
				
				break;
		}
	}
}
