/*
 * Combines several child adapters into one list in the order their sections were added. The
 * position-based methods walk the sections in that order, subtracting each section's size (child
 * count plus one for the header) until the position falls inside one. Headers use view type 0, and
 * each section's rows get a separate range of types after it. Every child adapter is observed, so
 * a change in any of them refreshes the combined list.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.lanravex.android.droidpl2.LayoutIds;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

// Sectioned list: each section is one header row followed by the rows of its adapter.
class CountrySectionAdapter extends BaseAdapter {
	final CountrySelectActivity activity;
	
	/**
	 * The insertion order of this LinkedHashMap fixes the section order used by every position
	 * walk below.
	 */
	public final Map            sections  = new LinkedHashMap ();
	public final ArrayAdapter   headerAdapter;
	
	private DataSetObserver      observer = new AdapterDataSetObserver (this);
	
	public CountrySectionAdapter (final CountrySelectActivity activity, Context context) {
		this.activity = activity;
		this.headerAdapter = new ArrayAdapter (context, LayoutIds.mdm_country_list_header);
	}
	
	public void addSection (String section, Adapter adapter) {
		this.headerAdapter.add (section);
		this.sections.put (section, adapter);
		
		// The one shared observer forwards a change in any child adapter to this adapter's
		// notifyDataSetChanged.
		adapter.registerDataSetObserver (this.observer);
	}
	
	@Override
	public boolean areAllItemsEnabled () {
		return false;
	}
	
	@Override
	public int getCount () {
		int total = 0;
		
		Iterator iterator = this.sections.values().iterator ();
		
		while (iterator.hasNext ()) {
			Adapter adapter = (Adapter)iterator.next ();
			// Plus one for the section header: sections with 2 and 3 rows give a count of 7.
			total += adapter.getCount () + 1;
		}
		
		return total;
	}
	
	@Override
	public Object getItem (int position) {
		Iterator iterator = this.sections.keySet ().iterator ();
		
		while (iterator.hasNext ()) {
			Object section = iterator.next ();
			Adapter adapter = (Adapter)this.sections.get (section);
			
			int size = adapter.getCount () + 1;
			
			// With sections of 2 and 3 rows, position 3 skips the first section (size 3), becomes
			// 0 and returns the second title; position 4 returns that section's first row.
			if (position == 0) {
				return section;
			} else if (position < size) {
				return adapter.getItem (position - 1);
			} else {
				position -= size;
			}
		}
		
		return null;
	}
	
	@Override
	public long getItemId (int position) {
		return position;
	}
	
	@Override
	public int getItemViewType (int position) {
		int type = 1;
		
		Iterator iterator = this.sections.keySet ().iterator ();
		
		while (iterator.hasNext ()) {
			Object section = iterator.next ();
			Adapter adapter = (Adapter)this.sections.get (section);
			
			int size = adapter.getCount () + 1;
			
			if (position == 0) {
				return 0;
			} else if (position < size) {
				// Child types are offset past header type 0 and past the type counts of earlier
				// sections: with two single-type sections, their rows get types 1 and 2.
				return type + adapter.getItemViewType (position - 1);
			} else {
				position -= size;
				type += adapter.getViewTypeCount ();
			}
		}
		
		return -1;
	}
	
	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		int viewType = 0;
		
		Iterator iterator = this.sections.keySet ().iterator ();
		
		while (iterator.hasNext ()) {
			Object section = iterator.next ();
			Adapter adapter = (Adapter)this.sections.get (section);
			
			int size = adapter.getCount () + 1;
			
			if (position == 0) {
				// viewType has gone up once per skipped section, so here it is the section index
				// and selects this title's view from headerAdapter.
				return this.headerAdapter.getView (viewType, convertView, parent);
			} else if (position < size) {
				return adapter.getView (position - 1, convertView, parent);
			} else {
				position -= size;
				viewType += 1;
			}
		}
		
		return null;
	}
	
	@Override
	public int getViewTypeCount () {
		// Starts at 1 for the shared header type; two single-type sections give 3.
		int total = 1;
		
		Iterator iterator = this.sections.values ().iterator ();
		
		while (iterator.hasNext ()) {
			Adapter adapter = (Adapter)iterator.next ();
			total += adapter.getViewTypeCount ();
		}
		
		return total;
	}
	
	@Override
	public boolean hasStableIds () {
		return false;
	}
	
	@Override
	public boolean isEmpty () {
		return getCount () == 0;
	}
	
	@Override
	public boolean isEnabled (int position) {
		// Headers have type 0, so they are not enabled and cannot be clicked.
		return (this.getItemViewType (position) != 0);
	}
}
