/*
 * Holds the data for one application row in the lock list, built once through the constructor and
 * then read by AppLockAdapter when it fills a row. It implements ListItem, so NameComparator and
 * the other list code can use it. The hidden and selected flags are changed while the list is
 * shown.
 */
package com.lanravex.android.droidpl2.listitems;

import android.graphics.drawable.Drawable;

import java.io.File;

public class AppInfoItem implements ListItem {
	private String name;
	private String label;
	private String info;
	private Drawable icon;
	private String packageName;
	private File file;
	private String hint;
	private boolean locked;
	/**
	 * Read by AppLockAdapter to show or hide the row's checkbox.
	 */
	private boolean hidden;
	/**
	 * AppLockAdapter reads this for the checkbox state and the name colour, and
	 * AppLockCheckListener flips it on each tap.
	 */
	private boolean selected;
	
	/**
	 * The hidden and selected flags are not constructor arguments, so they start false until their
	 * setters run.
	 */
	public AppInfoItem(String name, String label, String packageName, String info, Drawable icon, File file, String hint, boolean locked) {
		this.name = name;
		this.label = label;
		this.info = info;
		this.packageName = packageName;
		this.icon = icon;
		this.file = file;
		this.hint = hint;
		this.locked = locked;
	}
	
	@Override
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	public void setFile(File file) {
		this.file = file;
	}
	
	public void setName(String name) {
		this.name = name;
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
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public boolean isSelected() {
		return this.selected;
	}
	
	
	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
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

	@Override
	public String toString() {
		// Joins only name, label and icon, in that order. The icon is printed through its own
		// toString, so a null icon shows as "null".
		return name + ", " + label + ", " + icon;
	}

}
