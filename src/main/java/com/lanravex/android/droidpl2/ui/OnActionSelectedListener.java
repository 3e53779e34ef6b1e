package com.lanravex.android.droidpl2.ui;

/**
 * Listener for item click
 */
public interface OnActionSelectedListener {
	/**
	 * position is the item's index in the order it was added; actionId is the item's getId().
	 */
	public void onActionSelected(ActionPopup source, int position, int actionId);
}
