/*
 * Holds three int identifiers, 2131099648 to 2131099650, in name order.
 */
package com.lanravex.android.droidpl2;

public final class ValueIds
{
	public static final int client				= 2131099648;
	public static final int emergency_message	= 2131099649;
	public static final int syren				= 2131099650;

}
