package com.lanravex.android.droidpl2.ui;

/**
 * A dismiss listener. Listener that is called when this popup window is dismissed.
 */
public interface OnActionDismissListener {
	/**
	 * Not called when a click on an item dismissed the popup.
	 */
	public void onDismissed();
}
