/*
 * Serializable holder for one app's name, version name, package name, enabled flag and a count,
 * with plain accessors and no logic.
 */
package com.lanravex.android.droidpl2.model;

import java.io.Serializable;

public class AppEntry implements Serializable {
	private String name;
	private String versionName;
	/**
	 * Starts at 0 and changes only through setCount.
	 */
	private int count;
	private boolean enabled;
	private String packageName;
	
	public int getCount() {
		return count;
	}

	public void  setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isEnabled() {
		return enabled;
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
}
