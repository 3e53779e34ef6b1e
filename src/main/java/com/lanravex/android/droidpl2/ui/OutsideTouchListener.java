package com.lanravex.android.droidpl2.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listens for touch events outside the bounds of the popup window.
 */
class OutsideTouchListener implements View.OnTouchListener {

	final BasePopup popup;
	OutsideTouchListener(BasePopup popup) {
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only outside touches are consumed; returning false lets the window handle touches inside
		// normally.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
