/*
 * Supplies compile-time int constants, one per layout name. The 100 values rise by one per line in
 * name order, from 2130903040 to 2130903139, so an entry's offset from the first value equals its
 * position in the list. Nothing here reads or changes them, and Java inlines each value into its
 * callers at compile time.
 */
package com.lanravex.android.droidpl2;

public final class LayoutIds
{
	/**
	 * This is the base of the sequence. The 24 abc_ fields, from here through abc_simple_decor,
	 * take 2130903040 to 2130903063.
	 */
	public static final int abc_action_bar_decor					= 2130903040;
	public static final int abc_action_bar_decor_include			= 2130903041;
	public static final int abc_action_bar_decor_overlay			= 2130903042;
	public static final int abc_action_bar_home						= 2130903043;
	public static final int abc_action_bar_tab						= 2130903044;
	public static final int abc_action_bar_tabbar					= 2130903045;
	public static final int abc_action_bar_title_item				= 2130903046;
	public static final int abc_action_bar_view_list_nav_layout		= 2130903047;
	public static final int abc_action_menu_item_layout				= 2130903048;
	public static final int abc_action_menu_layout					= 2130903049;
	public static final int abc_action_mode_bar						= 2130903050;
	public static final int abc_action_mode_close_item				= 2130903051;
	public static final int abc_activity_chooser_view				= 2130903052;
	public static final int abc_activity_chooser_view_include		= 2130903053;
	public static final int abc_activity_chooser_view_list_item		= 2130903054;
	public static final int abc_expanded_menu_layout				= 2130903055;
	public static final int abc_list_menu_item_checkbox				= 2130903056;
	public static final int abc_list_menu_item_icon					= 2130903057;
	public static final int abc_list_menu_item_layout				= 2130903058;
	public static final int abc_list_menu_item_radio				= 2130903059;
	public static final int abc_popup_menu_item_layout				= 2130903060;
	public static final int abc_search_dropdown_item_icons_2line	= 2130903061;
	public static final int abc_search_view							= 2130903062;
	public static final int abc_simple_decor						= 2130903063;
	/**
	 * The non-abc names start here at 2130903064, which is 24 above the base, because abc sorts
	 * before act.
	 */
	public static final int action_item_horizontal					= 2130903064;
	public static final int action_item_vertical               		= 2130903065;
	public static final int application_find						= 2130903066;
	public static final int application_list_row					= 2130903067;
	public static final int application_lock						= 2130903068;
	public static final int application_lock_detail					= 2130903069;
	public static final int application_lock_list_row				= 2130903070;
	public static final int default_protect							= 2130903071;
	/**
	 * A name ending in _list_row sorts directly after its stem and takes the next value:
	 * default_protect is 2130903071 and this row is 2130903072.
	 */
	public static final int default_protect_list_row				= 2130903072;
	public static final int df_explorer								= 2130903073;
	public static final int df_explorer_list_column					= 2130903074;
	public static final int df_explorer_list_row					= 2130903075;
	/**
	 * ValueIds also has a field named emergency_message, holding 2131099649. The two are separate
	 * numbers and are not interchangeable.
	 */
	public static final int emergency_message						= 2130903076;
	public static final int empty_layout							= 2130903077;
	public static final int file_info_detail						= 2130903078;
	public static final int find									= 2130903079;
	public static final int find_list_column						= 2130903080;
	public static final int find_list_row							= 2130903081;
	public static final int find_top_menu_list_row					= 2130903082;
	public static final int force_stop_layout						= 2130903083;
	public static final int horiz_separator							= 2130903084;
	public static final int html_webview							= 2130903085;
	public static final int init									= 2130903086;
	/**
	 * The lock_ names cover thirteen consecutive values, from lock at 2130903087 through lock_rd
	 * at 2130903099.
	 */
	public static final int lock                                    = 2130903087;
	public static final int lock_content							= 2130903088;
	public static final int lock_content_list_column				= 2130903089;
	public static final int lock_content_list_row					= 2130903090;
	public static final int lock_file_download						= 2130903091;
	public static final int lock_file_download_accept				= 2130903092;
	public static final int lock_file_download_list_row				= 2130903093;
	public static final int lock_file_upload_input					= 2130903094;
	public static final int lock_generate							= 2130903095;
	public static final int lock_list_row							= 2130903096;
	public static final int lock_move_change						= 2130903097;
	public static final int lock_name_change						= 2130903098;
	public static final int lock_rd									= 2130903099;
	/**
	 * Worked example of the offset rule: main is the 61st entry, so its value is 2130903040 + 60 =
	 * 2130903100.
	 */
	public static final int main									= 2130903100;
	public static final int map                                     = 2130903101;
	/**
	 * The mdm group runs through mdm_setting and takes the sixteen consecutive values 2130903102
	 * to 2130903117.
	 */
	public static final int mdm										= 2130903102;
	public static final int mdm_agree_view							= 2130903103;
	public static final int mdm_browser_download					= 2130903104;
	public static final int mdm_camera								= 2130903105;
	public static final int mdm_camera_record						= 2130903106;
	public static final int mdm_country_list_header					= 2130903107;
	public static final int mdm_country_list_row					= 2130903108;
	public static final int mdm_country_search_list_row				= 2130903109;
	public static final int mdm_country_view						= 2130903110;
	public static final int mdm_keep_data							= 2130903111;
	public static final int mdm_license_appoint						= 2130903112;
	public static final int mdm_license_appoint_list_column			= 2130903113;
	public static final int mdm_regist								= 2130903114;
	public static final int mdm_regist_step1						= 2130903115;
	public static final int mdm_regist_step2						= 2130903116;
	public static final int mdm_setting								= 2130903117;
	public static final int new_version								= 2130903118;
	public static final int notifi_layout							= 2130903119;
	/**
	 * Callers must write the field name exactly as spelled here, numberic, and the same applies to
	 * protect_numberic.
	 */
	public static final int numberic								= 2130903120;
	public static final int pattern									= 2130903121;
	public static final int phone_send                              = 2130903122;
	public static final int popup_horizontal						= 2130903123;
	public static final int popup_vertical							= 2130903124;
	public static final int protect_numberic						= 2130903125;
	public static final int protect_pattern							= 2130903126;
	public static final int recovery_lock							= 2130903127;
	public static final int reference_app                           = 2130903128;
	public static final int reference_app_list_row                  = 2130903129;
	public static final int search_find_file						= 2130903130;
	public static final int search_find_file_list_row				= 2130903131;
	public static final int setting									= 2130903132;
	public static final int setting_title							= 2130903133;
	/**
	 * This name sorts between setting_title and tab_text_selector, so it takes 2130903134 rather
	 * than a value near the abc_ block.
	 */
	public static final int support_simple_spinner_dropdown_item    = 2130903134;
	public static final int tab_text_selector                       = 2130903135;
	/**
	 * ColorIds.transparent has the same name but holds 2131296260. Taking it from the wrong class
	 * silently gives a different identifier.
	 */
	public static final int transparent								= 2130903136;
	public static final int tstore_sample                           = 2130903137;
	public static final int update_guide							= 2130903138;
	/**
	 * This is the top of the range. The next value in the step-by-one sequence, 2130903140, is not
	 * used by any class here.
	 */
	public static final int use_guide_webview						= 2130903139;
}
