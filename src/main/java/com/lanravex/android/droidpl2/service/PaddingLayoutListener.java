/*
 * On every global layout while the overlay is visible, pads topLayout's top by the visible display
 * frame's top edge, so content starts below the area the frame excludes.
 */
package com.lanravex.android.droidpl2.service;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PatternAuthView owner;
	PaddingLayoutListener(PatternAuthView owner) {
		this.owner = owner;
	}
	@Override
	public void onGlobalLayout() {
		
        if(owner.getVisibility() == View.VISIBLE) {
        	Rect rect = new Rect();         	
        	owner.getWindowVisibleDisplayFrame(rect);         	
        	owner.topLayout.setPadding(0, rect.top, 0, 0);
        }				
	}
}
