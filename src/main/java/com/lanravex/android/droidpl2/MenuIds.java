/*
 * Defines five compile-time int constants with menu names, rising by one from 2131623936 to
 * 2131623940 in name order.
 */
package com.lanravex.android.droidpl2;

public final class MenuIds
{
	public static final int applicationlockactivity_munu	= 2131623936;	
	public static final int dfexplorer_munu					= 2131623937; 
	public static final int findactivity_munu				= 2131623938;
	public static final int lockactivity_munu				= 2131623939;
	public static final int lockcontentactivity_munu		= 2131623940;

}
