/*
 * Data for one search result row. It is built either empty or through the constructor, then filled
 * through setters. FindAdapter reads its name, icon, description and the hidden and checked flags.
 * FindCheckListener changes the checked flag when the row's checkbox is tapped.
 */
package com.lanravex.android.droidpl2.listitems;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.Serializable;

public class FindItem implements ListItem, Serializable {
	private String name;
	private String label;
	private Drawable icon;
	private String packageName;
	private File file;
	private String hint;
	private String description;
	private String info;
	private boolean locked;
	/**
	 * FindAdapter shows the checkbox only when this is true.
	 */
	private boolean hidden;
	/**
	 * Separate from checked: FindAdapter and FindCheckListener use checked, not this flag.
	 */
	private boolean selected;
	private int count;
	private String extra;
	/**
	 * Sets the name colour and checkbox in FindAdapter, and is flipped by FindCheckListener.
	 */
	private boolean checked;
	private int position;
	
	/**
	 * Leaves every field null, false or 0 until the setters run.
	 */
	public FindItem() {
		
	}
	/**
	 * The text argument fills description, not info. Info, count, extra, position and the three
	 * flags keep their defaults.
	 */
	public FindItem(String name, String label, String packageName, String description, Drawable icon, File file, String hint, boolean locked) {
		this.name = name;
		this.label = label;
		this.description = description;
		this.packageName = packageName;
		this.icon = icon;
		this.file = file;
		this.hint = hint;
		this.locked = locked;
	}
	
	public void setPosition(int pos) {
		this.position = pos;
	}
	
	@Override
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	public void setFile(File file) {
		this.file = file;
	}
	

	public void setInfo(String info) {
		this.info = info;
	}
	
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	public boolean isHidden() {
		return this.hidden;
	}
	
	public String getInfo() {
		return info;
	} 
	
	public void setCount(int cnt) {
		this.count = cnt;
	}
	
	public void setExtra(String value) {
		this.extra = value;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public boolean isSelected() {
		return this.selected;
	}
	
	public String getExtra() {
		return this.extra;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public int getPosition() {
		return this.position;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	
	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String str) {
		this.description = str;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public int getCount() {
		return count;
	}
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public Drawable getIcon() {
		return icon;
	}
	
	@Override
	public String getPackageName() {
		return packageName;
	}
	
	@Override
	public File getFile() {
		return file;
	}
	
	@Override
	public String getHint() {
		return hint;
	}
	@Override
	public boolean isLocked() {
		return locked;
	}

}
