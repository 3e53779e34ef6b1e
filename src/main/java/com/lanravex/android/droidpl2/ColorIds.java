/*
 * Gathers compile-time int constants under color names, with no logic of its own. The 34 values
 * fill the block 2131296256 to 2131296289 with no gaps and no repeats, but their order does not
 * follow the names.
 */
package com.lanravex.android.droidpl2;

public final class ColorIds
{
	/**
	 * This field is listed first by name but holds the highest value in the block, 2131296289,
	 * which is 33 above abc_search_url_text_normal.
	 */
	public static final int abc_search_url_text_holo		= 2131296289;
	public static final int abc_search_url_text_normal		= 2131296256;
	/**
	 * Pressed is 2131296258 and selected is 2131296257, so neighboring lines cannot be assumed to
	 * hold rising values.
	 */
	public static final int abc_search_url_text_pressed	    = 2131296258;
	public static final int abc_search_url_text_selected	= 2131296257;
	public static final int auth_key_normal					= 2131296272;
	public static final int auth_key_press					= 2131296271;
	public static final int base_background					= 2131296273;
	public static final int base_color						= 2131296270;
	public static final int base_subtitle_background		= 2131296274;
	public static final int black							= 2131296265;
	public static final int blue							= 2131296263;
	public static final int btn_gradient_color1				= 2131296280;
	public static final int btn_gradient_color2				= 2131296281;
	public static final int btn_gradient_over_color1		= 2131296282;
	public static final int btn_gradient_over_color2		= 2131296283;
	public static final int custom_dialog_color				= 2131296287;
	public static final int darkgray						= 2131296267;
	public static final int darkyellow						= 2131296269;
	public static final int default_text_color				= 2131296259;
	public static final int gray							= 2131296266;
	public static final int green							= 2131296262;
	public static final int list_background					= 2131296275;
	public static final int list_item_press					= 2131296277;
	public static final int main_gradient_color1			= 2131296278;
	public static final int main_gradient_color2			= 2131296279;
	public static final int popup_menu_over					= 2131296288;
	public static final int red								= 2131296261;
	public static final int tab_right_strip_color			= 2131296286;
	public static final int tab_selected_text				= 2131296284;
	public static final int tab_unselected_text				= 2131296285;
	public static final int tabhost_background				= 2131296276;
	/**
	 * LayoutIds.transparent has the same name but holds 2130903136. The class prefix decides which
	 * number a caller gets.
	 */
	public static final int transparent						= 2131296260;
	public static final int white							= 2131296264;
	public static final int yellow							= 2131296268;
}
