/*
 * A row view for file-style lists: it inflates the given layout into itself and looks up a name,
 * an info text, an icon and a checkbox. AppLockAdapter uses it and sets each field through the
 * setters.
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

public class FileItemView extends LinearLayout {
	private TextView nameView;
	private CheckBox checkBox;
	private ListItem item;
	private TextView infoView;
	/**
	 * Package-private so adapters can keep a weak reference to the icon.
	 */
	ImageView iconView;
	
	public FileItemView(Context context, int resource, ListItem item) {
		super(context);
		this.item = item;
		LayoutInflater li= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(resource, this, true);
		nameView = (TextView)findViewById(IdResources.dfexplorer_item_name);
		iconView = (ImageView)findViewById(IdResources.dfexplorer_item_image);
		checkBox = (CheckBox)findViewById(IdResources.dfexplorer_item_checked);
		infoView = (TextView)findViewById(IdResources.dfexplorer_item_info);
	}
	
	/**
	 * GONE frees the checkbox's space in the row, unlike INVISIBLE.
	 */
	public void setCheckVisible(boolean visible){
		if (visible) checkBox.setVisibility(VISIBLE);
		else checkBox.setVisibility(GONE);
	}
	
	/**
	 * The listener goes on the checkbox only, so tapping elsewhere on the row does not trigger it.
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
