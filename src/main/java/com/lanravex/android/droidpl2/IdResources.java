/*
 * Holds 439 named int constants and nothing else, with no methods, no mutable state, and no field
 * that depends on another. Every value is a hexadecimal literal whose upper sixteen bits are
 * 0x7f0c. The lower sixteen bits run from 0x0000 to 0x01B6, and each value in that range is used
 * by exactly one name, with no gaps. Because every field is public, static, final and set from a
 * literal, each is a compile-time constant that javac copies into every class that reads it. A
 * changed value therefore reaches a caller only after that caller is recompiled, and the same
 * property lets the names serve as switch case labels.
 */
package com.lanravex.android.droidpl2;

/**
 * global id reference class
 */
public final class IdResources {

	/**
	 * 0x7f0c0000 is 127 times 2^24 plus 12 times 2^16, which is 2130706432 + 786432 = 2131492864
	 * in decimal and the lowest value here. Since the top byte 0x7f is below 0x80, the sign bit is
	 * clear, so every constant is a positive int and the constants sort the same way whether read
	 * as signed or unsigned.
	 */
	public static final int home = 0x7f0c0000;
	/**
	 * The values 0x0001 to 0x0003 between home and this one belong to action_bar_activity_content,
	 * action_menu_divider and action_menu_presenter, declared further down. With
	 * progress_horizontal, the six names cover 0x0000 to 0x0005.
	 */
	public static final int progress_circular = 0x7f0c0004;
	public static final int progress_horizontal = 0x7f0c0005;
	public static final int normal = 0x7f0c0007;
	public static final int tabMode = 0x7f0c0008;
	/**
	 * Field order is not numeric order. listMode is 0x0006, below normal (0x0007) and tabMode
	 * (0x0008), which are declared before it. Code that needs these values sorted must sort them
	 * itself rather than rely on declaration order.
	 */
	public static final int listMode = 0x7f0c0006;
	/**
	 * From disableHome to useLogo, the six values fill 0x0009 to 0x000E with no gap, although
	 * showCustom (0x000B) is listed after showTitle (0x000D).
	 */
	public static final int disableHome = 0x7f0c0009;
	public static final int homeAsUp = 0x7f0c000A;
	public static final int showHome = 0x7f0c000C;
	public static final int showTitle = 0x7f0c000D;
	public static final int showCustom = 0x7f0c000B;
	public static final int useLogo = 0x7f0c000E;
	/**
	 * collapseActionView through withText take 0x0010 to 0x0013, and always, listed last, takes
	 * 0x000F, so the five names span 0x000F to 0x0013.
	 */
	public static final int collapseActionView = 0x7f0c0010;
	public static final int ifRoom = 0x7f0c0011;
	public static final int never = 0x7f0c0012;
	public static final int withText = 0x7f0c0013;
	public static final int always = 0x7f0c000F;
	/**
	 * The six names down to none use 0x0014 to 0x0019 once each. Sorted by value they run dialog,
	 * dropdown, beginning, end, middle, none, not in the order they are declared.
	 */
	public static final int dialog = 0x7f0c0014;
	public static final int beginning = 0x7f0c0016;
	public static final int dropdown = 0x7f0c0015;
	public static final int middle = 0x7f0c0018;
	public static final int end = 0x7f0c0017;
	public static final int none = 0x7f0c0019;
	/**
	 * These seven names span 0x001A to 0x0020. action_bar is 0x001C, two above action_bar_root,
	 * and top_action_bar at 0x0020 is the highest of the run although it is declared second.
	 */
	public static final int action_bar_root = 0x7f0c001A;
	public static final int top_action_bar = 0x7f0c0020;
	public static final int action_bar_overlay_layout = 0x7f0c001F;
	public static final int action_context_bar = 0x7f0c001D;
	public static final int action_bar_container = 0x7f0c001B;
	public static final int split_action_bar = 0x7f0c001E;
	public static final int action_bar = 0x7f0c001C;
	public static final int up = 0x7f0c0021;
	public static final int action_bar_title = 0x7f0c0022;
	public static final int action_bar_subtitle = 0x7f0c0023;
	public static final int action_mode_close_button = 0x7f0c0024;
	/**
	 * At 0x7f0c0171 (decimal 2131493233) this value sits far from its neighbours in the listing.
	 * Its neighbours by value are startup_bottom_logo at 0x0170 and pattern_top_logo_tr at 0x0172,
	 * both declared much later.
	 */
	public static final int linearLayout1 = 0x7f0c0171;
	public static final int action_bar_activity_content = 0x7f0c0001;
	public static final int action_menu_divider = 0x7f0c0002;
	public static final int action_menu_presenter = 0x7f0c0003;
	/**
	 * The eleven names from activity_chooser_view_content to checkbox fill 0x0025 to 0x002F.
	 * checkbox is 0x002D, between title at 0x002B and shortcut at 0x002E, although it is listed
	 * last.
	 */
	public static final int activity_chooser_view_content = 0x7f0c0025;
	public static final int expand_activities_button = 0x7f0c0026;
	public static final int image = 0x7f0c0027;
	public static final int default_activity_button = 0x7f0c0028;
	public static final int list_item = 0x7f0c0029;
	public static final int icon = 0x7f0c002A;
	public static final int expanded_menu = 0x7f0c002C;
	public static final int title = 0x7f0c002B;
	public static final int shortcut = 0x7f0c002E;
	public static final int radio = 0x7f0c002F;
	public static final int checkbox = 0x7f0c002D;
	/**
	 * search_bar (0x0031) is declared before edit_query (0x0030). Together the twelve search names
	 * fill 0x0030 to 0x003B.
	 */
	public static final int search_bar = 0x7f0c0031;
	public static final int edit_query = 0x7f0c0030;
	public static final int search_badge = 0x7f0c0032;
	public static final int search_button = 0x7f0c0033;
	public static final int search_edit_frame = 0x7f0c0034;
	public static final int search_mag_icon = 0x7f0c0035;
	public static final int search_plate = 0x7f0c0036;
	public static final int search_src_text = 0x7f0c0037;
	public static final int search_close_btn = 0x7f0c0038;
	public static final int submit_area = 0x7f0c0039;
	public static final int search_go_btn = 0x7f0c003A;
	public static final int search_voice_btn = 0x7f0c003B;
	public static final int iv_icon = 0x7f0c003C;
	public static final int tv_title = 0x7f0c003D;
	public static final int topLayout = 0x7f0c003E;
	/**
	 * The nine application_ names from the reload button to the confirm button take 0x003F to
	 * 0x0047 in declaration order. addLayout (0x0048) and the three item names (0x0049 to 0x004B)
	 * continue the run directly.
	 */
	public static final int application_reload_btn = 0x7f0c003F;
	public static final int application_all_check = 0x7f0c0040;
	public static final int application_all_app_view = 0x7f0c0041;
	public static final int application_list_empty = 0x7f0c0042;
	public static final int application_list = 0x7f0c0043;
	public static final int application_loading = 0x7f0c0044;
	public static final int application_loading_text = 0x7f0c0045;
	public static final int application_cancle_btn = 0x7f0c0046;
	public static final int application_confirm_btn = 0x7f0c0047;
	public static final int addLayout = 0x7f0c0048;
	public static final int application_item_image = 0x7f0c0049;
	public static final int application_item_name = 0x7f0c004A;
	public static final int application_item_check = 0x7f0c004B;
	/**
	 * 0x004C, the value just below this one, is not skipped. It belongs to refLayout, which is
	 * declared much later among the agree and country names.
	 */
	public static final int application_lock_loading_progress = 0x7f0c004D;
	public static final int application_lock_add_btn = 0x7f0c004E;
	public static final int application_show_menu_btn = 0x7f0c004F;
	/**
	 * The select row names take 0x0050 to 0x0056 in declaration order, seven consecutive values.
	 */
	public static final int applicaton_lock_select_tr = 0x7f0c0050;
	public static final int application_lock_select_allselect = 0x7f0c0051;
	public static final int application_lock_select_alllock = 0x7f0c0052;
	public static final int application_lock_select_allunlock = 0x7f0c0053;
	public static final int application_lock_select_allfake = 0x7f0c0054;
	public static final int application_lock_select_allunfake = 0x7f0c0055;
	public static final int application_lock_select_alldelete = 0x7f0c0056;
	public static final int application_lock_list_tr = 0x7f0c0057;
	public static final int application_lock_list = 0x7f0c0058;
	public static final int application_lock_empty_tr = 0x7f0c0059;
	public static final int lock_empty_msg1 = 0x7f0c005A;
	/**
	 * The detail names run from 0x005B to 0x006B. 0x6B minus 0x5B is 16, so the range holds 17
	 * values, one for each detail name from image to close in declaration order.
	 */
	public static final int application_lock_detail_image = 0x7f0c005B;
	public static final int application_lock_detail_name = 0x7f0c005C;
	public static final int application_lock_detail_locktogglebtn = 0x7f0c005D;
	public static final int application_lock_detail_faketogglebtn = 0x7f0c005E;
	public static final int application_lock_detail_applyInfo = 0x7f0c005F;
	public static final int application_lock_detail_regdate = 0x7f0c0060;
	public static final int application_lock_detail_packagename = 0x7f0c0061;
	public static final int application_lock_detail_classname = 0x7f0c0062;
	public static final int application_lock_detail_rgroup = 0x7f0c0063;
	public static final int application_lock_detail_rgroup_represent = 0x7f0c0064;
	public static final int application_lock_detail_rgroup_numberic = 0x7f0c0065;
	public static final int application_lock_detail_rgroup_pattern = 0x7f0c0066;
	public static final int application_lock_detail_per_btn = 0x7f0c0067;
	public static final int application_lock_detail_permission = 0x7f0c0068;
	public static final int application_lock_detail_run = 0x7f0c0069;
	public static final int application_lock_detail_delete = 0x7f0c006A;
	public static final int application_lock_detail_close = 0x7f0c006B;
	public static final int applicationlock_item_checked = 0x7f0c006C;
	public static final int applicationlock_item_image = 0x7f0c006D;
	public static final int applicationlock_item_name = 0x7f0c006E;
	public static final int applicationlock_item_info_description = 0x7f0c006F;
	public static final int applicationlock_item_info_fake = 0x7f0c0070;
	public static final int applicationlock_item_info_lock = 0x7f0c0071;
	/**
	 * The ten default_protect names take 0x0072 to 0x007B in declaration order, from the all-check
	 * through the item check.
	 */
	public static final int default_protect_all_check = 0x7f0c0072;
	public static final int default_protect_list = 0x7f0c0073;
	public static final int default_protect_progress = 0x7f0c0074;
	public static final int default_protect_empty = 0x7f0c0075;
	public static final int default_protect_dontagain_check = 0x7f0c0076;
	public static final int default_protect_cancle_btn = 0x7f0c0077;
	public static final int default_protect_confirm_btn = 0x7f0c0078;
	public static final int default_protect_item_image = 0x7f0c0079;
	public static final int default_protect_item_name = 0x7f0c007A;
	public static final int default_protect_item_check = 0x7f0c007B;
	public static final int df_explorer_select_tr = 0x7f0c007C;
	public static final int df_explorer_select_cancle = 0x7f0c007D;
	public static final int df_explorer_select_allselect = 0x7f0c007E;
	public static final int df_explorer_select_allselect2 = 0x7f0c007F;
	/**
	 * current_path is 0x0081. The skipped value 0x0080 belongs to info_text, declared just after
	 * adView, so 0x007C to 0x0088 has no gap.
	 */
	public static final int df_explorer_current_path = 0x7f0c0081;
	public static final int df_explorer_current_selected = 0x7f0c0082;
	public static final int df_explorer_loading_progress = 0x7f0c0083;
	public static final int df_explorer_list_tr = 0x7f0c0084;
	public static final int df_explorer_list = 0x7f0c0085;
	public static final int df_explorer_grid_list = 0x7f0c0086;
	public static final int df_explorer_empty_tr = 0x7f0c0087;
	public static final int df_explorer_empty = 0x7f0c0088;
	/**
	 * 0x00CB is decimal 2131493067. By value it falls between lock_contnet_empty (0x00CA) and
	 * lockcontent_item_image (0x00CC), not near the df_explorer names around it.
	 */
	public static final int adView = 0x7f0c00CB;
	public static final int info_text = 0x7f0c0080;
	public static final int close_btn = 0x7f0c0089;
	/**
	 * more_btn (0x0101) through locationifo (0x010E) is 14 values. Of these, install_btn and
	 * run_proc_btn take 0x010A and 0x010B, and 0x0108 belongs to userid_edit, declared much later.
	 */
	public static final int install_btn = 0x7f0c010A;
	public static final int run_proc_btn = 0x7f0c010B;
	public static final int more_btn = 0x7f0c0101;
	public static final int map = 0x7f0c0102;
	public static final int button = 0x7f0c0103;
	public static final int button2 = 0x7f0c0104;
	public static final int button3 = 0x7f0c0105;
	public static final int network_mobile = 0x7f0c0106;
	public static final int network_wifi = 0x7f0c0107;
	public static final int connect_btn = 0x7f0c0109;
	public static final int find_location_btn = 0x7f0c010C;
	public static final int testcase_btn = 0x7f0c010D;
	public static final int locationifo = 0x7f0c010E;
	public static final int preview = 0x7f0c0115;
	public static final int layout = 0x7f0c0114;
	public static final int surfaceView = 0x7f0c0116;
	public static final int list_header_title = 0x7f0c0117;
	public static final int list_complex_title = 0x7f0c0118;
	public static final int list_complex_caption = 0x7f0c0119;
	public static final int search_item_name = 0x7f0c011A;
	public static final int search_item_code = 0x7f0c011B;
	public static final int refLayout = 0x7f0c004C;
	/**
	 * regist_btn (0x0113), the four agree and close names (0x010F to 0x0112) and preview, layout
	 * and surfaceView (0x0114 to 0x0116) together fill 0x010F to 0x0116.
	 */
	public static final int regist_btn = 0x7f0c0113;
	public static final int agree_title = 0x7f0c010F;
	public static final int agree_text = 0x7f0c0110;
	public static final int agree = 0x7f0c0111;
	public static final int closeBtn = 0x7f0c0112;
	public static final int searchCountryEt = 0x7f0c011C;
	public static final int country_list = 0x7f0c011D;
	/**
	 * loading starts at 0x0120, but 0x011E and 0x011F are go_app_btn and state_info, declared
	 * after transfer_layout (0x0123). The run 0x011C to 0x0123 has no gap.
	 */
	public static final int loading = 0x7f0c0120;
	public static final int loading_left_info = 0x7f0c0121;
	public static final int loading_right_info = 0x7f0c0122;
	public static final int transfer_layout = 0x7f0c0123;
	public static final int state_info = 0x7f0c011F;
	public static final int go_app_btn = 0x7f0c011E;
	public static final int keep_data_cnt = 0x7f0c0124;
	public static final int keep_data_size = 0x7f0c0125;
	public static final int keep_data_last_info = 0x7f0c0126;
	public static final int retry_search_btn = 0x7f0c0127;
	public static final int transfer_btn = 0x7f0c0128;
	public static final int license_info = 0x7f0c0129;
	public static final int license_use_guide = 0x7f0c012A;
	public static final int appoint_list = 0x7f0c012B;
	public static final int appoint_item_name = 0x7f0c012C;
	public static final int appoint_item_info = 0x7f0c012D;
	/**
	 * Here image (0x008C) comes before checked (0x008D) by value. Together with close_btn
	 * (0x0089), new_folder_btn (0x008A) and confirm_btn (0x008B), these fill 0x0089 to 0x008F.
	 */
	public static final int dfexplorer_item_checked = 0x7f0c008D;
	public static final int dfexplorer_item_image = 0x7f0c008C;
	public static final int dfexplorer_item_name = 0x7f0c008E;
	public static final int dfexplorer_item_info = 0x7f0c008F;
	public static final int new_folder_btn = 0x7f0c008A;
	public static final int confirm_btn = 0x7f0c008B;
	public static final int emergency_message = 0x7f0c0090;
	public static final int change_f_name = 0x7f0c0091;
	public static final int f_image = 0x7f0c0092;
	public static final int name = 0x7f0c0093;
	/**
	 * date is 0x009A, not the next value after name (0x0093). 0x0094 to 0x0096 belong to the
	 * c_name names declared far below, and then type, path, size and date follow as 0x0097 to
	 * 0x009A.
	 */
	public static final int date = 0x7f0c009A;
	public static final int type = 0x7f0c0097;
	public static final int size = 0x7f0c0099;
	public static final int path = 0x7f0c0098;
	public static final int rwh = 0x7f0c009B;
	public static final int closebtn = 0x7f0c009C;
	/**
	 * The find and findlist names, ending with find_top_menu_btn, run from 0x009D to 0x00B1. 0xB1
	 * minus 0x9D is 20, so the range holds 21 consecutive values.
	 */
	public static final int find_current_path = 0x7f0c009D;
	public static final int find_current_selected = 0x7f0c009E;
	public static final int find_loading_progress = 0x7f0c009F;
	public static final int find_show_menu_btn = 0x7f0c00A0;
	public static final int find_select_tr = 0x7f0c00A1;
	public static final int find_select_allselect = 0x7f0c00A2;
	public static final int find_select_lock = 0x7f0c00A3;
	public static final int find_select_filetransfer = 0x7f0c00A4;
	public static final int find_select_copy = 0x7f0c00A5;
	public static final int find_select_move = 0x7f0c00A6;
	public static final int find_select_delete = 0x7f0c00A7;
	public static final int find_list_tr = 0x7f0c00A8;
	public static final int find_list = 0x7f0c00A9;
	public static final int find_grid_list = 0x7f0c00AA;
	public static final int find_empty_tr = 0x7f0c00AB;
	public static final int find_empty = 0x7f0c00AC;
	public static final int findlist_item_image = 0x7f0c00AD;
	public static final int findlist_item_checked = 0x7f0c00AE;
	public static final int findlist_item_name = 0x7f0c00AF;
	public static final int findlist_item_info = 0x7f0c00B0;
	public static final int find_top_menu_btn = 0x7f0c00B1;
	public static final int htmlwebview = 0x7f0c00B2;
	public static final int current_location_text = 0x7f0c00B7;
	public static final int current_location_info = 0x7f0c00B8;
	public static final int current_mdm_enable = 0x7f0c00B9;
	public static final int lock_list_tr = 0x7f0c00B3;
	public static final int lock_list = 0x7f0c00B4;
	public static final int lock_empty_tr = 0x7f0c00B5;
	public static final int lock_empty_msg2 = 0x7f0c00B6;
	/**
	 * The lock_content and lock_contnet names together take 0x00BA to 0x00CA, 17 values in
	 * declaration order. lockcontent_item_image (0x00CC) then follows adView's 0x00CB.
	 */
	public static final int lock_content_current_path = 0x7f0c00BA;
	public static final int lock_content_name = 0x7f0c00BB;
	public static final int lock_content_info = 0x7f0c00BC;
	public static final int lock_content_current_selected = 0x7f0c00BD;
	public static final int lock_content_loading_progress = 0x7f0c00BE;
	public static final int lock_content_show_menu_btn = 0x7f0c00BF;
	public static final int lock_contnet_select_tr = 0x7f0c00C0;
	public static final int lock_content_select_allselect = 0x7f0c00C1;
	public static final int lock_content_select_filetransfer = 0x7f0c00C2;
	public static final int lock_content_select_insert = 0x7f0c00C3;
	public static final int lock_content_select_restore = 0x7f0c00C4;
	public static final int lock_content_select_delete = 0x7f0c00C5;
	public static final int lock_contnet_list_tr = 0x7f0c00C6;
	public static final int lock_content_list = 0x7f0c00C7;
	public static final int lock_content_grid_list = 0x7f0c00C8;
	public static final int lock_contnet_empty_tr = 0x7f0c00C9;
	public static final int lock_contnet_empty = 0x7f0c00CA;
	public static final int lockcontent_item_checked = 0x7f0c00CD;
	public static final int lockcontent_item_image = 0x7f0c00CC;
	public static final int lockcontent_item_name = 0x7f0c00CE;
	public static final int lockcontent_item_info = 0x7f0c00CF;
	public static final int lockfile_download_scrollview = 0x7f0c00D1;
	/**
	 * link_list starts at 0x00D3. link_delete_btn (0x00D0) and link_allcheck (0x00D2) are declared
	 * after the run, and 0x00D1 is lockfile_download_scrollview, so 0x00D0 to 0x00DA is complete.
	 */
	public static final int link_list = 0x7f0c00D3;
	public static final int link_job_radio = 0x7f0c00D4;
	public static final int link_generate = 0x7f0c00D5;
	public static final int link_copy = 0x7f0c00D6;
	public static final int link_generate_layout = 0x7f0c00D7;
	public static final int link_group_select_edit = 0x7f0c00D8;
	public static final int link_cancel_btn = 0x7f0c00D9;
	public static final int link_confirm_btn = 0x7f0c00DA;
	public static final int link_allcheck = 0x7f0c00D2;
	public static final int link_delete_btn = 0x7f0c00D0;
	public static final int link_item_image = 0x7f0c00DE;
	public static final int link_item_name = 0x7f0c00DF;
	public static final int link_item_info = 0x7f0c00E0;
	public static final int link_item_checked = 0x7f0c00E1;
	/**
	 * 0x0134 is far from the neighbouring password and cancel names at 0x00DB to 0x00DD. By value
	 * it sits between device_name_edit (0x0133) and release_btn (0x0135).
	 */
	public static final int lock_password_edit = 0x7f0c0134;
	public static final int password_edit = 0x7f0c00DC;
	public static final int recovery_lock_info_str = 0x7f0c00DB;
	public static final int cancel_btn = 0x7f0c00DD;
	public static final int lock_file_upload_input = 0x7f0c00E2;
	public static final int lock_file_upload_input_cancel_btn = 0x7f0c00E3;
	public static final int lock_file_upload_input_confirm_btn = 0x7f0c00E4;
	public static final int lock_group_select_edit = 0x7f0c00E5;
	public static final int lock_group_select_deldata = 0x7f0c00E6;
	public static final int lock_group_cancel_btn = 0x7f0c00E7;
	public static final int lock_group_select_btn = 0x7f0c00E8;
	public static final int lock_item_image = 0x7f0c00E9;
	public static final int lock_item_name = 0x7f0c00EA;
	public static final int lock_item_info2 = 0x7f0c00EB;
	public static final int lock_item_info = 0x7f0c00EC;
	public static final int lock_item_source = 0x7f0c00ED;
	public static final int lock_item_deledit_layout = 0x7f0c00EE;
	public static final int lock_item_modify = 0x7f0c00EF;
	public static final int lock_item_delete = 0x7f0c00F0;
	/**
	 * 0x7f0c01B6, decimal 2131493302, is the highest value here. It follows
	 * menu_lockcontentactivity_viewmode (0x01B5) by one, so adding a value after it keeps the
	 * range gap-free.
	 */
	public static final int lock_item_dest = 0x7f0c01B6;
	/**
	 * lock_move_path to lock_move_btn take 0x00F1 to 0x00F3 and 0x00F5. The missing 0x00F4 is
	 * lock_cancel_btn, declared after the lockrd names.
	 */
	public static final int lock_move_path = 0x7f0c00F1;
	public static final int lock_move_path_detail = 0x7f0c00F2;
	public static final int lock_move_name = 0x7f0c00F3;
	public static final int lock_move_btn = 0x7f0c00F5;
	public static final int lock_name_change_edit = 0x7f0c00F6;
	public static final int lock_name_cancel_btn = 0x7f0c00F7;
	public static final int lock_name_change_btn = 0x7f0c00F8;
	public static final int lock_rd_content_name = 0x7f0c00F9;
	public static final int lock_rd_content_info = 0x7f0c00FA;
	/**
	 * lockrd_selectedPath (0x00FD) is listed before lockrd_open_df_btn (0x00FC). The six lockrd
	 * names fill 0x00FB to 0x0100.
	 */
	public static final int lockrd_origin_path = 0x7f0c00FB;
	public static final int lockrd_selectedPath = 0x7f0c00FD;
	public static final int lockrd_open_df_btn = 0x7f0c00FC;
	public static final int lockrd_canclebtn = 0x7f0c00FE;
	public static final int lockrd_movebtn = 0x7f0c00FF;
	public static final int lockrd_deletebtn = 0x7f0c0100;
	public static final int lock_cancel_btn = 0x7f0c00F4;
	public static final int userid_edit = 0x7f0c0108;
	public static final int userIdChkBtn = 0x7f0c013C;
	public static final int device_name_edit = 0x7f0c0133;
	public static final int mdm_agree1_tv = 0x7f0c0137;
	public static final int mdm_agree2_tv = 0x7f0c0138;
	public static final int cancelBtn = 0x7f0c0139;
	public static final int nextBtn = 0x7f0c013A;
	public static final int idEt = 0x7f0c013B;
	/**
	 * nameEt through smsAgreeCheck fill 0x013D to 0x0143. emailAgreeCheck (0x0141) sits between
	 * emailEt (0x0140) and phoneEt (0x0142) by value.
	 */
	public static final int nameEt = 0x7f0c013D;
	public static final int passEt = 0x7f0c013E;
	public static final int passConfirmEt = 0x7f0c013F;
	public static final int emailEt = 0x7f0c0140;
	public static final int phoneEt = 0x7f0c0142;
	public static final int emailAgreeCheck = 0x7f0c0141;
	public static final int smsAgreeCheck = 0x7f0c0143;
	public static final int callback_country_code = 0x7f0c0144;
	public static final int callback_country_name = 0x7f0c0145;
	public static final int callbackPhoneEt = 0x7f0c0146;
	public static final int callbackEmailEt = 0x7f0c0147;
	public static final int country_code = 0x7f0c0130;
	public static final int country_name = 0x7f0c0131;
	public static final int device_phone_edit = 0x7f0c0132;
	public static final int license_btn = 0x7f0c012F;
	public static final int force_release_btn = 0x7f0c012E;
	public static final int release_btn = 0x7f0c0135;
	public static final int user_regist_btn = 0x7f0c0136;
	/**
	 * The five update and version names fill 0x0148 to 0x014C in an order unrelated to their
	 * declaration: c_version is lowest and u_message highest.
	 */
	public static final int update_msg_layout = 0x7f0c014B;
	public static final int u_message = 0x7f0c014C;
	public static final int update_btn = 0x7f0c014A;
	public static final int n_version = 0x7f0c0149;
	public static final int c_version = 0x7f0c0148;
	public static final int c_name_layout = 0x7f0c0094;
	public static final int c_name_et = 0x7f0c0095;
	public static final int c_name_btn = 0x7f0c0096;
	public static final int notifi_lockgroup_text1 = 0x7f0c014D;
	public static final int notifi_lockgroup_progress = 0x7f0c014E;
	public static final int notifi_lockgroup_text2 = 0x7f0c014F;
	public static final int full_layout = 0x7f0c019D;
	public static final int Button01 = 0x7f0c019E;
	public static final int Button03 = 0x7f0c019F;
	public static final int Button04 = 0x7f0c01A0;
	public static final int Button05 = 0x7f0c01A1;
	public static final int update_guide_confirm_btn = 0x7f0c01A3;
	public static final int tv1 = 0x7f0c01A2;
	public static final int use_guide_webview = 0x7f0c01A4;
	public static final int use_guide_progress_loading = 0x7f0c01A5;
	public static final int use_guide_dontshow_layout = 0x7f0c01A6;
	public static final int use_guide_dontshowagain = 0x7f0c01A7;
	public static final int use_guide_confirm_btn = 0x7f0c01A8;
	/**
	 * The thirteen menu names take 0x01A9 to 0x01B5 in declaration order; 0xB5 minus 0xA9 is 12.
	 */
	public static final int menu_applicationlockactivity_setting = 0x7f0c01A9;
	public static final int menu_dfexploreractivity_refresh = 0x7f0c01AA;
	public static final int menu_dfexploreractivity_viewmode = 0x7f0c01AB;
	public static final int menu_findactivity_refresh = 0x7f0c01AC;
	public static final int menu_findactivity_newdir = 0x7f0c01AD;
	public static final int menu_findactivity_filefind_media = 0x7f0c01AE;
	public static final int menu_findactivity_filefind_document = 0x7f0c01AF;
	public static final int menu_findactivity_viewmode = 0x7f0c01B0;
	public static final int menu_findactivity_setting = 0x7f0c01B1;
	public static final int menu_lockactivity_refresh = 0x7f0c01B2;
	public static final int menu_lockactivity_deledit = 0x7f0c01B3;
	public static final int menu_lockactivity_setting = 0x7f0c01B4;
	public static final int menu_lockcontentactivity_viewmode = 0x7f0c01B5;
	/**
	 * The fifteen search_find_file names fill 0x018E to 0x019C. search_find_file_list is 0x0191
	 * but is declared after the progress names that follow it by value.
	 */
	public static final int search_file_title = 0x7f0c018E;
	public static final int search_find_back_btn = 0x7f0c018F;
	public static final int search_find_file_all_check = 0x7f0c0190;
	public static final int search_find_file_loading_layout = 0x7f0c0192;
	public static final int search_find_file_list_loading_info = 0x7f0c0193;
	public static final int search_find_file_progress = 0x7f0c0194;
	public static final int search_find_file_progress_tv = 0x7f0c0195;
	public static final int search_find_file_list = 0x7f0c0191;
	public static final int search_find_file_cancle_btn = 0x7f0c0196;
	public static final int search_find_file_generate_btn = 0x7f0c0197;
	public static final int search_find_file_transfer_btn = 0x7f0c0198;
	public static final int search_find_file_list_item_image = 0x7f0c0199;
	public static final int search_find_file_list_item_name = 0x7f0c019A;
	public static final int search_find_file_list_item_info = 0x7f0c019B;
	public static final int search_find_file_item_checked = 0x7f0c019C;
	public static final int lockPattern = 0x7f0c0179;
	/**
	 * The five recovery_lock names take 0x0184 to 0x0188. With backImage (0x0182) and
	 * recovery_match (0x0183), and the arrows at 0x0180 and 0x0181, they run up to the reference
	 * names at 0x0189.
	 */
	public static final int recovery_lock_btn = 0x7f0c0187;
	public static final int recovery_lock_cancel_btn = 0x7f0c0186;
	public static final int recovery_lock_password_edit = 0x7f0c0184;
	public static final int recovery_lock_name_edit = 0x7f0c0185;
	public static final int recovery_lock_delete_btn = 0x7f0c0188;
	public static final int reference_list = 0x7f0c0189;
	public static final int reference_yes = 0x7f0c018A;
	public static final int arrow_up = 0x7f0c0180;
	public static final int arrow_down = 0x7f0c0181;
	public static final int reference_no = 0x7f0c018B;
	public static final int reference_item_image = 0x7f0c018C;
	public static final int reference_item_name = 0x7f0c018D;
	public static final int backImage = 0x7f0c0182;
	public static final int recovery_match = 0x7f0c0183;
	public static final int pattern_top_logo_tr = 0x7f0c0172;
	public static final int pattern_logo_icon_main = 0x7f0c0173;
	public static final int pattern_logo_icon = 0x7f0c0174;
	public static final int pattern_auth_title = 0x7f0c0175;
	public static final int pattern_logo_main_string = 0x7f0c0176;
	public static final int pattern_auth_msg = 0x7f0c0177;
	public static final int trLayout = 0x7f0c0178;
	public static final int pattern_bottom_logo_tr = 0x7f0c017A;
	public static final int phome_send_image = 0x7f0c017B;
	public static final int phone_send_number = 0x7f0c017C;
	public static final int phone_send_stop = 0x7f0c017D;
	/**
	 * key1 to key9 are consecutive, so keyN equals key1 + N - 1 for N from 1 to 9. For example,
	 * key5 is 0x0163 + 4 = 0x0167. key0 does not follow that rule: it is 0x016D, above keyhint
	 * (0x016C), not key1 - 1.
	 */
	public static final int key1 = 0x7f0c0163;
	public static final int key2 = 0x7f0c0164;
	public static final int key3 = 0x7f0c0165;
	public static final int keyhint = 0x7f0c016C;
	public static final int key4 = 0x7f0c0166;
	public static final int key5 = 0x7f0c0167;
	public static final int key6 = 0x7f0c0168;
	public static final int key7 = 0x7f0c0169;
	public static final int key8 = 0x7f0c016A;
	public static final int key9 = 0x7f0c016B;
	public static final int key0 = 0x7f0c016D;
	public static final int keydel = 0x7f0c016E;
	public static final int scroller = 0x7f0c017E;
	public static final int tracks = 0x7f0c017F;
	public static final int startup_bottom_logo_tr = 0x7f0c016F;
	public static final int startup_bottom_logo = 0x7f0c0170;
	public static final int startup_hint = 0x7f0c0162;
	/**
	 * The four presskey names are consecutive from 0x015E. presskey4 is 0x015E + 3 = 0x0161, and
	 * startup_hint at 0x0162 comes straight after.
	 */
	public static final int presskey1 = 0x7f0c015E;
	public static final int presskey2 = 0x7f0c015F;
	public static final int presskey3 = 0x7f0c0160;
	public static final int presskey4 = 0x7f0c0161;
	/**
	 * The startup logo and auth names fill 0x0150 to 0x0156. startup_auth_title is 0x0153 but is
	 * listed after startup_auth_msg_tr (0x0155).
	 */
	public static final int startup_top_logo_tr = 0x7f0c0150;
	public static final int startup_logo_icon_main = 0x7f0c0151;
	public static final int startup_logo_icon = 0x7f0c0152;
	public static final int startup_logo_main_string = 0x7f0c0154;
	public static final int startup_auth_msg_tr = 0x7f0c0155;
	public static final int startup_auth_title = 0x7f0c0153;
	public static final int startup_auth_msg = 0x7f0c0156;
	public static final int restartPackageLayer = 0x7f0c0157;
	public static final int restartPackageCheck = 0x7f0c0158;
	public static final int restartPackageCheckSave = 0x7f0c0159;
	public static final int restartPackageText = 0x7f0c015A;
	/**
	 * The three auth_failed names take 0x015B to 0x015D. With the restartPackage names at 0x0157
	 * to 0x015A, they close the run from 0x0150 that presskey1 continues at 0x015E.
	 */
	public static final int auth_failed_tr = 0x7f0c015B;
	public static final int auth_failed_msg = 0x7f0c015C;
	public static final int auth_failed_seconds = 0x7f0c015D;
}
