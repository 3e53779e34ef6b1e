/*
 * Handles a tap on an application row's checkbox by toggling that row's entry in the adapter's
 * checkedStates map. It copies the new value into the item's selected flag and recolours the row's
 * name text to match.
 */
package com.lanravex.android.droidpl2.listitems;

import android.view.View;

import com.lanravex.android.droidpl2.ColorIds;

class AppLockCheckListener implements View.OnClickListener 
{
	final AppLockAdapter adapter;
	private final int position;
	private final AppInfoItem item;
	private final FileItemView view;
	
	AppLockCheckListener(AppLockAdapter adap, int position, AppInfoItem item, FileItemView view) 
	{
		adapter = adap;
		this.position = position;
		this.item = item;
		this.view = view;
	}
	@Override
	public void onClick(View v) { 
		int textcolor = 0;
		// A missing key is first set to false, so the cast below never unboxes null. The first tap
		// on such a row then selects it.
		if (!adapter.checkedStates.containsKey(position)) {
			adapter.checkedStates.put(position, false);
		}
		// The toggle reads the map, not item.isSelected(). For example, a stored true becomes
		// false, the item is deselected and the text turns black.
		if ((Boolean)adapter.checkedStates.get(position)) {
			adapter.checkedStates.put(position, false);
			item.setSelected(false);
			textcolor = adapter.context.getResources().getColor(android.R.color.black);
			view.setTextColor(textcolor);
		} else {
			adapter.checkedStates.put(position, true);
			item.setSelected(true);
			textcolor = adapter.context.getResources().getColor(ColorIds.darkyellow);
			view.setTextColor(textcolor);
		}
	}
	
}
