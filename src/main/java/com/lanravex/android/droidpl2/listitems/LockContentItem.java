/*
 * Data for one row of the lock-content list, set through the constructor and setters.
 * LockContentAdapter reads its name, icon and extra text, its selected flag for checkbox
 * visibility and its checked flag for the checkbox and colour.
 */
package com.lanravex.android.droidpl2.listitems;

import android.graphics.drawable.Drawable;

import java.io.File;

public class LockContentItem implements ListItem {
	private String path;
	private String name;
	private Drawable icon;
	private String packageName;
	private File file;
	private String hint;
	private String info;
	private boolean locked;
	private String extra;
	/**
	 * Controls whether LockContentAdapter shows this row's checkbox, and starts false.
	 */
	private boolean selected = false;
	/**
	 * Drives the checkbox state and the name colour in LockContentAdapter.
	 */
	private boolean checked;
	private boolean hidden;
	
	/**
	 * The argument order is path, name, info, packageName, extra, so info comes before
	 * packageName. Checked and hidden start false.
	 */
	public LockContentItem(String path, String name, String info, String packageName, String extra, Drawable icon, File file, String hint, boolean locked) {
		this.path = path;
		this.name = name;
		this.info = info;
		this.extra = extra;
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
	
	public void setPath(String path) {
		this.path = path;
	}
	
	
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	public boolean isHidden() {
		return this.hidden;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected(){
		return this.selected;
	}
	
	public String getPath() {
		return path;
	}

	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	/**
	 * LockContentAdapter shows this as the row's second line.
	 */
	public String getExtra() {
		return this.extra;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public boolean isChecked() {
		return checked;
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
