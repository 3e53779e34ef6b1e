/*
 * Row view for one country: it inflates the given layout into itself and exposes setters that
 * write the name and the code into two TextViews found in that layout.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;

class CountryItemView extends LinearLayout {
	final CountrySelectActivity activity;
	
	CountryItem item;
	
	TextView nameView;
	TextView codeView;
	
	public CountryItemView (final CountrySelectActivity activity, Context context, int layoutId, CountryItem item) {
		super (context);
		
		this.activity = activity;
		this.item = item;

		LayoutInflater inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout makes the inflated layout its child, so the findViewById
        // calls below search it; if the layout lacks either id, that field stays null.
        inflater.inflate (layoutId, this, true);

        nameView = (TextView)this.findViewById (IdResources.search_item_name);
        codeView = (TextView)this.findViewById (IdResources.search_item_code);
	}
	
	public void setName (String name) {
		nameView.setText (name);
	}
	
	public void setCode (String code) {
		codeView.setText (code);
	}
}
