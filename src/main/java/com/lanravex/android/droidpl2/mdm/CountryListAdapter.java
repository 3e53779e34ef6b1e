/*
 * Array adapter that shows CountryItem entries as CountryItemView rows, building a new view only
 * when the list has none to recycle and rebinding name and phone on every call.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class CountryListAdapter extends ArrayAdapter {
	final CountrySelectActivity activity;
	
	Context context;
	List       items;
	int        layoutResId;
	
	public CountryListAdapter (final CountrySelectActivity activity, Context context, int layoutResourceId, List data) {
		super (context, layoutResourceId, data);
		
		this.activity = activity;
		this.context = context;
		this.items = data;
		this.layoutResId = layoutResourceId;
	}
	
	@Override
	public void clear () {
		super.clear ();
	}
	
	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		CountryItemView view = null;
		
		if (convertView == null) {
			view = new CountryItemView (activity, context, layoutResId, (CountryItem)items.get (position));
		} else {
			// A recycled view is cast directly, so the list must only hand back CountryItemView
			// instances made by this adapter.
			view = (CountryItemView)convertView;
		}
		
		// Text is set on every call because a recycled view still shows the country of the
		// position it last displayed.
		CountryItem item = (CountryItem)items.get (position);
		view.setName (item.getCountryName ());
		view.setCode (item.getCountryPhone ());
		
		return view;
	}
}
