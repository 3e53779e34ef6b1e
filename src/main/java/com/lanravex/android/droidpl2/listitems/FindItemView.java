/*
 * A row view for search results: it inflates the given layout into itself and finds the name, info
 * text, icon and checkbox that FindAdapter fills through the setters.
 */
package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;

public class FindItemView extends LinearLayout {
	private TextView nameView;
	private CheckBox checkBox;
	private ListItem item;
	private TextView infoView;
	/**
	 * Package-private so FindAdapter can keep a weak reference to it.
	 */
	ImageView iconView;
	
	public FindItemView(Context context, int resource, ListItem item) {
		super(context);
		this.item = item;
		LayoutInflater li= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(resource, this, true);
		nameView = (TextView)findViewById(IdResources.findlist_item_name);
		iconView = (ImageView)findViewById(IdResources.findlist_item_image);
		infoView = (TextView)findViewById(IdResources.findlist_item_info);
		checkBox = (CheckBox)findViewById(IdResources.findlist_item_checked);
	}
	
	/**
	 * INVISIBLE still keeps the checkbox's space in the row, so rows with and without a checkbox
	 * line up.
	 */
	public void setCheckVisible(boolean visible){
		if (visible) checkBox.setVisibility(VISIBLE);
		else 
			checkBox.setVisibility(INVISIBLE);
	}
	
	/**
	 * Only the checkbox gets the listener, not the whole row.
	 */
	public void setCheckOnClickkListener(OnClickListener l) {
		this.checkBox.setOnClickListener(l);
	}
	
	public void setChecked(boolean check) {
		checkBox.setChecked(check);
	}

	public void setTextColor(int color) {
		nameView.setTextColor(color);
	}
	
	public void setNameText(String name) {
		nameView.setText(name);
	}
	
	public void setInfoText(String info) {
		infoView.setText(info);
	}

	public void setImage(Drawable dr){
		iconView.setImageDrawable(dr);
	}
	
}
