/*
 * Binds AppInfo entries to DefaultProtectItemView rows, showing the name and icon and marking
 * checked items with a ticked box and dark yellow text. The icon of each row created here is
 * tracked weakly, so clear() can release it once the data is cleared.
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
import java.util.Iterator;
import java.util.List;

public class FileAdapter extends BaseListAdapter {

	private List pendingViews = new ArrayList();
	int layoutResId = 0;

	public FileAdapter(Context context, int textViewResourceId,
			ArrayList objects) {
		super(context, textViewResourceId, objects);
		layoutResId = textViewResourceId;
	}

	@Override
	public void clear () {
		super.clear();
		for (Iterator i = pendingViews.iterator(); i.hasNext();) {
			WeakReference reference = (WeakReference) i.next();
			
			RecycleUtils.releaseView((View) reference.get());
		}
		pendingViews.clear();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		DefaultProtectItemView view = null;
		// A null convertView means there is no row to reuse, so a new one is built and its icon
		// registered. Otherwise the recycled row is cast back and every field, colour included, is
		// rebound below so nothing from its previous item remains.
		if (v == null) {
			view = new DefaultProtectItemView(context, layoutResId, (ListItem) items.get(position));
			pendingViews.add(new WeakReference<ImageView>(view.iconView));
		} else {
			view = (DefaultProtectItemView) v;
		}
		AppInfo item = (AppInfo) items.get(position);

		view.setNameText(item.getName());
		view.setImage(item.getIcon());
		int textcolor = 0;
		if (item.isChecked())
		{
			textcolor = context.getResources().getColor(ColorIds.darkyellow);
		} else {
			textcolor = context.getResources().getColor(android.R.color.black);
		}
		
		view.setChecked(item.isChecked());
		view.setTextColor(textcolor);
		
		return view;
	}

}
