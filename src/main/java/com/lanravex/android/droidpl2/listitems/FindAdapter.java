/*
 * Binds FindItem entries to FindItemView rows inside a FindActivity, showing name, description,
 * icon and a check box whose visibility follows isHidden and whose state follows isChecked.
 * Callers can read a map from row position to Boolean, replace it, or set every position at once,
 * and getView adds false for positions it has not seen. clear() empties the data, that map and the
 * weakly tracked row icons.
 */
package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravex.android.droidpl2.ColorIds;
import com.lanravex.android.droidpl2.FindActivity;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FindAdapter extends BaseListAdapter {

	private List pendingViews = new ArrayList();
	Map checkedStates;
	FindActivity activity;
	int layoutResId = 0;

	public FindAdapter(Context context, int textViewResourceId,
			ArrayList objects) {
		super(context, textViewResourceId, objects);
		// The context must be a FindActivity, or this cast throws ClassCastException.
		this.activity = (FindActivity)context;
		layoutResId = textViewResourceId;
		checkedStates = new HashMap();
	}
	
	public Map getCheckedStates() {
		return this.checkedStates;
	}
	public void setCheckedStates(Map states) {
		// Replaces rather than merges the states: old entries go first. Each key and value is then
		// cast to Integer and Boolean, so other types throw.
		this.checkedStates.clear();
		Iterator iterator = states.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			this.checkedStates.put((Integer)entry.getKey(), (Boolean)entry.getValue());
		}
	}
	
	public void setAllChecked(boolean bcheck) {
		// Covers positions 0 through items.size()-1. With 3 items, keys 0, 1 and 2 are set, and
		// any larger keys keep their old values.
		for (int i = 0 ; i < this.items.size() ; i++) {
			this.checkedStates.put(i, bcheck);
		}
	}

	@Override
	public void clear () {
		super.clear();
		checkedStates.clear();
		for (Iterator i = pendingViews.iterator(); i.hasNext();) {
			WeakReference reference = (WeakReference) i.next();
			
			RecycleUtils.releaseView((View) reference.get());
		}
		pendingViews.clear();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		FindItemView view = null;
		if (v == null) {
			view = new FindItemView(activity, layoutResId, (ListItem) items.get(position));
			pendingViews.add(new WeakReference<ImageView>(view.iconView));
		} else {
			view = (FindItemView) v;
		}
		final FindItem item = (FindItem) items.get(position);

		view.setNameText(item.getName());
		view.setImage(item.getIcon());
		int textcolor = 0;
		if (item.isChecked())
		{
			textcolor = activity.getResources().getColor(ColorIds.darkyellow);
		} else {
			textcolor = activity.getResources().getColor(android.R.color.black);
		}
		boolean bcheck = false;
		if (!checkedStates.containsKey(position)) {
			checkedStates.put(position, bcheck);
		}
		view.setTextColor(textcolor);
		view.setInfoText(item.getDescription());
		view.setCheckVisible(item.isHidden());
		view.setChecked(item.isChecked());
		view.setCheckOnClickkListener(new FindCheckListener(this, position, item, view));
		
		
		return view;
	}
}
