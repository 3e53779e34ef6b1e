/*
 * Mutable, non-serializable settings for one app: its package name, display name, simple class
 * name, a password, notes, and checked and enabled flags. There is no validation, so any field may
 * be null until a caller sets it.
 */
package com.lanravex.android.droidpl2.model;

public class AppSetting {
	private String packageName;
	private String displayName;
	/**
	 * Selection state, independent of whether the setting is enabled.
	 */
	private boolean checked;
	private boolean enabled;
	private String password;
	private String notes;
	private String simpleClassName;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getNotes() {
		return notes;
	}

	public void setSimpleClassName(String simpleClassName) {
		this.simpleClassName = simpleClassName;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public boolean isChecked() {
		return checked;
	};
}
