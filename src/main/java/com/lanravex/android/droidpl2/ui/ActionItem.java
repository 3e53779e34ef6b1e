/*
 * Value holder for one action entry: an integer id, a title and an optional icon, all set by the
 * constructors and read back through getters.
 */
package com.lanravex.android.droidpl2.ui;

import android.graphics.drawable.Drawable;

public class ActionItem {

	private String title;
	private Drawable icon;
	private boolean checked;
	/**
	 * -1 marks an item without an id, and the no-argument constructor also passes -1.
	 */
	private int id = -1;

	public ActionItem() {
		this(-1, null, null);
	}

	public ActionItem(int id, String title) {
		this(id, title, null);
	}

	public ActionItem(int id, String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public boolean isChecked() {
		return checked;
	}
}
