/*
 * A simple row view for protected items: it inflates the given layout into itself, then exposes
 * setters for the name text, its colour, the icon and the checkbox. FileAdapter creates and fills
 * these rows.
 */
package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;

public class DefaultProtectItemView extends LinearLayout {
	private Context context;
	private PackageManager packageManager;
	private TextView nameView;
	private CheckBox checkBox;
	private ListItem item;
	/**
	 * Package-private so FileAdapter can hold a weak reference to the icon.
	 */
	ImageView iconView;
	
	public DefaultProtectItemView(Context context, int resource, ListItem item) {
		super(context);
		packageManager = context.getPackageManager();
		this.context = context;
		this.item = item;
		LayoutInflater li= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The views below can only be found after the layout is attached to this view.
		li.inflate(resource, this, true);
		nameView = (TextView)findViewById(IdResources.default_protect_item_name);
		iconView = (ImageView)findViewById(IdResources.default_protect_item_image);
		checkBox = (CheckBox)findViewById(IdResources.default_protect_item_check);
	}
	
	public void setTextColor(int color) {
		nameView.setTextColor(color);
	}
	
	public void setNameText(String name) {
		nameView.setText(name);
	}
	
	public void setImage(Drawable dr){
		iconView.setImageDrawable(dr);
	}
	
	public void setChecked(boolean check) {
		checkBox.setChecked(check);
	}

}
