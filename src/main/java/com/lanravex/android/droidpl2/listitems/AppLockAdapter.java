/*
 * Binds AppInfoItem entries to FileItemView rows, colouring and checking each row by the item's
 * selected flag and giving each row its own AppLockCheckListener. The icon of each newly built row
 * is tracked weakly, so clear() can release it along with the data and the per-position check map.
 */
package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravex.android.droidpl2.ColorIds;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppLockAdapter extends BaseListAdapter{

	/**
	 * Weak references to the icon of every row view this adapter built. They are held weakly so
	 * tracking does not keep rows alive, and clear() empties the list.
	 */
	private List pendingViews = new ArrayList();
	Map checkedStates;
	int layoutResId = 0; 

	public AppLockAdapter(Context context, int textViewResourceId,
			ArrayList objects) {
		super(context, textViewResourceId, objects);
		layoutResId = textViewResourceId;
		checkedStates = new HashMap();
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
		FileItemView view = null;
		if (v == null) {
			view = new FileItemView(context, layoutResId, (ListItem) items.get(position));
			pendingViews.add(new WeakReference<ImageView>(view.iconView));
		} else {
			view = (FileItemView) v;
		}
		final AppInfoItem item = (AppInfoItem) items.get(position);

		view.setNameText(item.getName());
		view.setInfoText(item.getInfo());
		view.setImage(item.getIcon());
		int textcolor = 0;
		if (item.isSelected())
		{
			textcolor = context.getResources().getColor(ColorIds.darkyellow);
		} else {
			textcolor = context.getResources().getColor(android.R.color.black);
		}
		boolean bcheck = false;
		// Only a position with no entry yet is given false, so a state already stored for that
		// position survives later rebinds of the row.
		if (!checkedStates.containsKey(position)) {
			checkedStates.put(position, bcheck);
		}
		
		view.setCheckVisible(item.isHidden());
		view.setChecked(item.isSelected());
		view.setTextColor(textcolor);
		
		view.setCheckOnClickkListener(new AppLockCheckListener(this, position, item, view));

		return view;
	}
}
