/*
 * Binds LockContentItem entries to LockContentItemView rows inside a LockContentActivity, showing
 * name, icon, extra text and checked state. Each bind gives the row an ItemCheckListener holding
 * this adapter, the position, the item and the view. Callers can read a position-to-Boolean map,
 * replace it wholesale or fill it for all positions, and clear() resets it along with the data and
 * the weakly held row images.
 */
package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravex.android.droidpl2.ColorIds;
import com.lanravex.android.droidpl2.LockContentActivity;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LockContentAdapter extends BaseListAdapter {

	private List pendingViews = new ArrayList();
	Map checkedStates;
	LockContentActivity activity;
	int layoutResId = 0;

	public LockContentAdapter(Context context, int textViewResourceId,
			ArrayList objects) {
		super(context, textViewResourceId, objects);
		this.layoutResId = textViewResourceId;
		checkedStates = new HashMap();
		// The context must be a LockContentActivity, or this cast throws ClassCastException. Rows
		// and colours are built from that activity.
		this.activity = (LockContentActivity)context;
	}
	
	public Map getCheckedStates() {
		return this.checkedStates;
	}
	public void setCheckedStates(Map states) {
		this.checkedStates.clear();
		Set set = states.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			this.checkedStates.put((Integer)entry.getKey(), (Boolean)entry.getValue());
		}
	}
	
	public void setAllChecked(boolean bcheck) {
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
		LockContentItemView view = null;
		if (v == null) {
			view = new LockContentItemView(activity, layoutResId, (ListItem) items.get(position));
			// For this row type the imageView field is the one registered, so it is what clear()
			// later releases.
			pendingViews.add(new WeakReference<ImageView>(view.imageView));
		} else {
			view = (LockContentItemView) v;
		}
		final LockContentItem item = (LockContentItem) items.get(position);
		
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
		view.setInfoText(item.getExtra());
		// Box visibility follows isSelected while its ticked state follows isChecked, so an item
		// can be checked yet show no box.
		view.setCheckVisible(item.isSelected());
		view.setChecked(item.isChecked());
		// A fresh listener is made on every bind, so a recycled row acts on its current position
		// and item rather than on those of its previous use.
		view.setCheckOnClickkListener(new ItemCheckListener(this, position, item, view));
		
		
		return view;
	}
}
