/*
 * Holds compile-time int constants whose names are animation names; the class computes and checks
 * nothing. The 27 values rise by one per line in name order, from 2130968576 to 2130968602, and
 * none of them falls in the ranges used by the other identifier classes here.
 */
package com.lanravex.android.droidpl2;

public final class AnimationIds
{
	/**
	 * Each field is a static final int with a constant initializer, so Java copies its value into
	 * every class that reads it. A changed number only takes effect after those callers are
	 * recompiled.
	 */
	public static final int abc_fade_in				= 2130968576;
	public static final int abc_fade_out			= 2130968577;
	public static final int abc_slide_in_bottom		= 2130968578;
	public static final int abc_slide_in_top		= 2130968579;
	public static final int abc_slide_out_bottom	= 2130968580;
	public static final int abc_slide_out_top		= 2130968581;
	public static final int cycle_7					= 2130968582;
	public static final int cycle_8					= 2130968583;
	public static final int disappear               = 2130968584;
	public static final int fade                    = 2130968585;
	public static final int grow_from_bottom		= 2130968586;
	public static final int grow_from_bottomleft_to_topright	= 2130968587;
	public static final int grow_from_bottomright_to_topleft	= 2130968588;
	public static final int grow_from_top			= 2130968589;
	public static final int grow_from_topleft_to_bottomright	= 2130968590;
	public static final int grow_from_topright_to_bottomleft	= 2130968591;
	public static final int hold					= 2130968592;
	public static final int layout_grid_fade		= 2130968593;
	public static final int pump_bottom				= 2130968594;
	public static final int pump_top				= 2130968595;
	public static final int shake					= 2130968596;
	public static final int shrink_from_bottom		= 2130968597;
	public static final int shrink_from_bottomleft_to_topright	= 2130968598;
	public static final int shrink_from_bottomright_to_topleft	= 2130968599;
	public static final int shrink_from_top			= 2130968600;
	public static final int shrink_from_topleft_to_bottomright	= 2130968601;
	public static final int shrink_from_topright_to_bottomleft	= 2130968602;
 }
