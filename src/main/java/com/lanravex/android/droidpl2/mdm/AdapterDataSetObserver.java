/*
 * Relays change notices from a section's child adapter to the owning CountrySectionAdapter, so the
 * combined list redraws whenever one section's data changes.
 */
package com.lanravex.android.droidpl2.mdm;

import android.database.DataSetObserver;

class AdapterDataSetObserver extends DataSetObserver {
	
	final CountrySectionAdapter adapter;
	
	AdapterDataSetObserver (final CountrySectionAdapter adapter) {
		this.adapter = adapter;
	}	
	
	@Override
	public void onChanged () {
		adapter.notifyDataSetChanged ();
	}
}
