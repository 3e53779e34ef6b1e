/*
 * Plain mutable holder of public fields, with no logic of its own.
 */
package com.lanravex.android.droidpl2.app;

import java.util.List;

public class AppEntry {

	public boolean enabled;
	public String title;
	public int version;
	public short flags;
	public List entries;
	public List items;
}
