/*
 * Receives the id of the row a user picked in an ItemDialog, the same id that was passed to
 * addItem.
 */
package com.lanravex.android.droidpl2.ui;

public interface ItemSelectionListener {

	public void onItemSelected(int id);
}
