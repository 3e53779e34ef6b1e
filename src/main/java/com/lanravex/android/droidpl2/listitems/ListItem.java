/*
 * Common contract for list entries: name, icon, package name, file, hint and lock state. The
 * adapters use it when they build rows, and NameComparator uses it to sort by name.
 */
package com.lanravex.android.droidpl2.listitems;

import android.graphics.drawable.Drawable;

import java.io.File;

public interface ListItem {

	public void setIcon(Drawable icon);
	public void setLocked(boolean locked);
	
	public String getName();
	public Drawable getIcon();
	public String getPackageName();
	public File getFile();
	public String getHint();
	public boolean isLocked();
}
