/*
 * Mutable pair of a name and an integer count, both set by the constructor and public.
 */
package com.lanravex.android.droidpl2.util;

public class NamedCount {

	public String name;
	public int count;
	
	public NamedCount(String name, int count) {
		this.name = name;
		this.count = count;
	}
}
