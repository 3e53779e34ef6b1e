/*
 * Adapter that builds each license row from LicenseItemView. It colours the device name by
 * availability and the expiry line by expired state, reading items from the same list it gave the
 * base adapter.
 */
package com.lanravex.android.droidpl2.mdm;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanravex.android.droidpl2.StringResourceIds;

import java.util.List;

class LicenseAdapter extends ArrayAdapter {
	final LicenseAppointActivity activity; 
	Context context;
	int resourceId;
	/**
	 * This is the same list passed to the superclass, so positions here match the adapter's count.
	 */
	List items;

	public LicenseAdapter(LicenseAppointActivity activity, Context context, int resourceId, List items) {
		super(context, resourceId, items);
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.resourceId = resourceId;
	}

	@Override
	public void clear() {
		super.clear();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LicenseItemView itemView;

		// A recycled row is reused without being rebuilt; both new and reused rows get their text
		// and colours reset below, so no stale values remain.
		if (convertView == null) {
			itemView = new LicenseItemView(this.activity, this.context, this.resourceId, (LicenseItem)this.items.get(position));
		} else {
			itemView = (LicenseItemView)convertView;
		}

		LicenseItem licenseItem = (LicenseItem)this.items.get(position);
		// An expired or used license gets a grey name and an available one a blue name. For
		// example, a license that is used but not expired shows a grey name with a dark grey info
		// line.
		if ((licenseItem.getExpired()) || (licenseItem.getUsed()))
			itemView.setName(licenseItem.getDeviceName(), Color.GRAY);
		else {
			itemView.setName(licenseItem.getDeviceName(), Color.BLUE);
		}
		// Only expired licenses use the first format string in red; the rest use the second in
		// dark grey. Both are filled with the expiry info.
		if (licenseItem.getExpired()){ 
			itemView.setInfo(String.format(this.activity.getString(
					StringResourceIds.licenseappointactivity_expire_license_info1), 
					licenseItem.getExpireInfo()), Color.RED);
		}else{
			itemView.setInfo(String.format(this.activity.getString(
					StringResourceIds.licenseappointactivity_expire_license_info2), 
					licenseItem.getExpireInfo()), Color.DKGRAY);
		}
		
		return itemView;
	}
}
