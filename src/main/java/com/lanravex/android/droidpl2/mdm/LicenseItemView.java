/*
 * Row view for the license list. It inflates the row layout into itself, keeps the name and info
 * text views, and exposes setters that apply text and colour together.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;

class LicenseItemView extends LinearLayout {
	final LicenseAppointActivity activity;
	LicenseItem item;
	TextView nameView;
	TextView infoView;

	public LicenseItemView(LicenseAppointActivity activity, Context context, int resourceId, LicenseItem item) {
		super(context);
		this.activity = activity;
		this.item = item;

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true makes the inflated views children of this layout, which the
		// findViewById calls below depend on.
		inflater.inflate(resourceId, this, true);

		this.nameView = ((TextView)findViewById(IdResources.appoint_item_name));
		this.infoView = ((TextView)findViewById(IdResources.appoint_item_info));
	}

	public void setName(String name, int color) {
		this.nameView.setText(name);
		this.nameView.setTextColor(color);
		// Marking the view selected lets marquee scrolling run for long text if the layout enables
		// marquee ellipsizing.
		this.nameView.setSelected(true); 
	}

	public void setInfo(String info, int color) {
		this.infoView.setText(info);
		this.infoView.setTextColor(color);
		this.infoView.setSelected(true); 
	}
}
