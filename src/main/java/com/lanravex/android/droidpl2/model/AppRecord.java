/*
 * Serializable record for one app in a lock list, holding its name, label, version name, package
 * name, icon path and notes, plus locked, fake-enabled and checked flags. Every member is a plain
 * getter or setter, so callers must fill the fields they need.
 */
package com.lanravex.android.droidpl2.model;

import java.io.Serializable;

public class AppRecord implements Serializable{
	private String name;
	private String versionName;
	private boolean locked;
	private String notes;
	private boolean fakeEnabled;
	/**
	 * Stored as a path string instead of an image, so the record can be serialized without extra
	 * handling.
	 */
	private String iconPath;
	private String packageName;
	/**
	 * Selection state, kept separate from the locked flag.
	 */
	private boolean checked;
	private String label;
	
	public String getLabel() {
		return label;
	} 
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isChecked() {
		return checked;
	}

	public String getPackageName() {
		return packageName;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setFakeEnabled(boolean fakeEnabled) {
		this.fakeEnabled = fakeEnabled;
	}
	
	public String getName() {
		return name;
	}
	
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public String getVersionName() {
		return versionName;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getNotes() {
		return notes;
	}

	public boolean isFakeEnabled() {
		return fakeEnabled;
	}

	public boolean isLocked() {
		return locked;
	}

	public String getIconPath() {
		return iconPath;
	}
}
