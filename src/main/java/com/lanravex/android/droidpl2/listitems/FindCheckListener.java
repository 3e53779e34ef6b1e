/*
 * Handles a tap on a search result's checkbox. It toggles that row's flag in FindAdapter's
 * checkedStates, copies it to the item, recolours the name and moves the activity's selected count
 * up or down by one.
 */
package com.lanravex.android.droidpl2.listitems;

import android.view.View;

import com.lanravex.android.droidpl2.ColorIds;

class FindCheckListener implements View.OnClickListener 
{
	final FindAdapter adapter;
	private final int position;
	private final FindItem item;
	private final FindItemView view;
	
	FindCheckListener(FindAdapter adap, int position, FindItem item, FindItemView view) 
	{
		adapter = adap;
		this.position = position;
		this.item = item;
		this.view = view;
	}
	@Override
	public void onClick(View v) { 
		int textcolor = 0;
		// A missing entry is set to false first, so the unboxing cast below cannot fail on null.
		if (!adapter.checkedStates.containsKey(position)) {
			adapter.checkedStates.put(position, false);
		}
		// The toggle reads the map, not item.isChecked(). For example, a true entry becomes false,
		// the item is unchecked, the text turns black and the count falls by one.
		if ((Boolean)adapter.checkedStates.get(position)) {
			adapter.checkedStates.put(position, false);
			item.setChecked(false);
			textcolor = adapter.activity.getResources().getColor(android.R.color.black);
			view.setTextColor(textcolor);
			// The count changes by one on each tap, whatever the item's checked state was before.
			adapter.activity.setSelectedCount(adapter.activity.getSelectedCount()-1);
		} else {
			adapter.checkedStates.put(position, true);
			item.setChecked(true);
			textcolor = adapter.activity.getResources().getColor(ColorIds.darkyellow);
			view.setTextColor(textcolor);
			adapter.activity.setSelectedCount(adapter.activity.getSelectedCount()+1);
		}
	}
	
}
