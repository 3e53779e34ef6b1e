/*
 * Holds one row of an ItemDialog list: the caller's id plus a title and an optional icon, resolved
 * from resource ids when the row is built.
 */
package com.lanravex.android.droidpl2.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DialogItem {
	public final int id;
	public final CharSequence title;
	public final Drawable icon;
	final ItemDialog dialog;
	
	public DialogItem(ItemDialog dialog, Resources resources, int title, int iconRes,
			int id) {
		this.dialog = dialog;
		this.title = resources.getString(title);
		// An iconRes of -1 means no icon, so the row is drawn with no left drawable.
		if (iconRes != -1) {
			this.icon = resources.getDrawable(iconRes);
		} else {
			this.icon = null;
		}
		this.id = id;
	}
}
