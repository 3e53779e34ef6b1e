/*
 * Toggles selection mode on click. The fade animation on the select row plays only when entering
 * the mode, and setSelectionMode then applies the new state.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class FindToggleListener implements View.OnClickListener {
	
	
	final FindActivity activity;
	
	
	FindToggleListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view) {
		
		if(!activity.selectionMode) {
			
			activity.selectRow.startAnimation(activity.fadeAnimation);
		}
				
		activity.selectionMode = !activity.selectionMode;
		activity.setSelectionMode();
	}
}
