/*
 * Appends every element of one list to another in order, casting each to ListItem.
 */
package com.lanravex.android.droidpl2.util;

import com.lanravex.android.droidpl2.listitems.ListItem;

import java.util.List;

public final class ListUtil {

	public static void addAllItems(List dest, List src) {
		
		for (int i=0; i<src.size(); i++) {
			dest.add((ListItem)src.get(i));
		}
	}

}
