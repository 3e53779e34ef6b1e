/*
 * Holds a flat table of named int constants and nothing else; no method here reads or combines
 * them. Every field is public static final and set from an int literal, so each is a compile-time
 * constant: javac copies the value into any class that reads it, and such a class keeps the old
 * number until it is recompiled. As constants they can also serve as switch case labels. The class
 * is final, so it cannot be subclassed, and it holds no state beyond these values.
 */
package com.lanravex.android.droidpl2;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one; an instance
 * carries no data, since every field is static.
 */
public final class ResourceIds {

    /**
     * References must match each name's mixed capitalisation exactly, because Java identifiers are
     * case-sensitive and a mismatch fails to compile unless it happens to hit another field.
     */
    public static final int BaseThemeNoActionBar = 2131558540;
    public static final int BaseThemeNoActionBarTranslucent = 2131558576;
    public static final int BtnDefault = 2131558541;
    public static final int BtnDefaultInverse = 2131558542;
    public static final int BtnSide = 2131558543;
    public static final int BtnSideSelected = 2131558544;
    public static final int BtnMore = 2131558545;
    public static final int BaseTheme = 2131558539;
    public static final int BaseThemeProtectActivity = 2131558547;
    public static final int BaseThemeD = 2131558548;
    public static final int Transparent = 2131558549;
    public static final int forceStopDialog = 2131558546;

    /**
     * Declaration order need not follow value order: tabTextApperance is declared before
     * Widget_TabWidget yet holds the larger value, 2131558552 against 2131558551. Nothing here
     * supports deriving one constant from another by position or by adding an offset.
     */
    public static final int Theme_mainTab = 2131558550;
    public static final int tabTextApperance = 2131558552;
    public static final int Widget_TabWidget = 2131558551;

    public static final int Theme_application_Default = 2131558553;
    public static final int Animation        = 2131558555;
    public static final int Animation_actAnimation = 2131558556;
    public static final int activityToDialog = 2131558554;

    public static final int Theme_FHActivityAnimation   = 2131558557;
    public static final int Theme_Light_NoTitleBar      = 2131558558;
    public static final int Theme_SettingTitleTheme     = 2131558559;
    public static final int settingWindowTitleBackground    = 2131558560;

    public static final int Protect_Activity                = 2131558564;

    /**
     * Within each menu group Reflect is declared before Right but holds the larger value, for
     * example 2131558570 against 2131558569 here, and the PopUpMenu group below repeats that swap
     * with 2131558575 and 2131558574.
     */
    public static final int Animations                      = 2131558565;
    public static final int Animations_PopDownMenu          = 2131558566;
    public static final int Animations_PopDownMenu_Center   = 2131558567;
    public static final int Animations_PopDownMenu_Left     = 2131558568;
    public static final int Animations_PopDownMenu_Reflect  = 2131558570;
    public static final int Animations_PopDownMenu_Right    = 2131558569;
    public static final int Animations_PopUpMenu            = 2131558571;
    public static final int Animations_PopUpMenu_Center     = 2131558572;
    public static final int Animations_PopUpMenu_Left       = 2131558573;
    public static final int Animations_PopUpMenu_Reflect    = 2131558575;
    public static final int Animations_PopUpMenu_Right      = 2131558574;


    public static final int NotificationDefaultContentText      = 2131558562;
    public static final int NotificationDefaultTitleText        = 2131558563;
    /**
     * customAlertDialogTheme and CustomAlertDialogTheme differ only in the case of their first
     * letter. They are two separate fields with different values, so a reference that gets that
     * one letter wrong compiles and silently picks the other field.
     */
    public static final int customAlertDialogTheme              = 2131558561;
    public static final int CustomAlertDialogTheme              = 2131558577;


    /**
     * From here on the fields are listed by name, not by value. For example, this first one holds
     * 2131558499, while TextAppearance_AppCompat_Light_SearchResult_Subtitle, listed further down,
     * holds the smaller 2131558453. The compiler does not check that two int constants are
     * distinct.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131558499;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 2131558509;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131558511;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131558510;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131558505;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131558506;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131558512;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131558514;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131558513;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131558507;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131558508;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131558453;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131558452;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131558448;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131558449;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131558451;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131558450;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131558426;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131558406;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131558408;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131558405;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131558407;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131558430;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131558432;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131558429;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131558431;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131558484;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131558486;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131558488;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131558485;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131558487;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131558481;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131558483;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131558480;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131558482;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131558497;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131558433;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131558446;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131558447;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131558498;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131558440;
    /**
     * These Theme_ names share one namespace with Theme_mainTab and Theme_application_Default
     * above, so a new field must differ from every existing name in the class, including those in
     * the earlier blocks.
     */
    public static final int Theme_AppCompat = 2131558519;
    public static final int Theme_AppCompat_Base_CompactMenu = 2131558531;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131558532;
    public static final int Theme_AppCompat_CompactMenu = 2131558524;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 2131558525;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131558522;
    public static final int Theme_AppCompat_Light = 2131558520;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131558521;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131558523;
    public static final int Theme_Base = 2131558526;
    public static final int Theme_Base_AppCompat = 2131558528;
    public static final int Theme_Base_AppCompat_DialogWhenLarge = 2131558533;
    public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 2131558537;
    public static final int Theme_Base_AppCompat_Dialog_FixedSize = 2131558535;
    public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 2131558536;
    public static final int Theme_Base_AppCompat_Light = 2131558529;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131558530;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 2131558534;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 2131558538;
    public static final int Theme_Base_Light = 2131558527;
    /**
     * Some names differ only by an inserted Base or Light segment, for example
     * Widget_AppCompat_ActionBar, Widget_AppCompat_Base_ActionBar and
     * Widget_AppCompat_Light_ActionBar. Each holds its own value, so the right segment must be
     * chosen when referencing one.
     */
    public static final int Widget_AppCompat_ActionBar = 2131558400;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131558402;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131558417;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131558423;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131558420;
    public static final int Widget_AppCompat_ActionButton = 2131558411;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131558413;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131558415;
    public static final int Widget_AppCompat_ActionMode = 2131558427;
    public static final int Widget_AppCompat_ActivityChooserView = 2131558456;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131558454;
    public static final int Widget_AppCompat_Base_ActionBar = 2131558458;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131558460;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131558469;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131558475;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131558472;
    public static final int Widget_AppCompat_Base_ActionButton = 2131558463;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131558465;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131558467;
    public static final int Widget_AppCompat_Base_ActionMode = 2131558478;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 2131558517;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131558515;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131558493;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 2131558501;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 2131558495;
    public static final int Widget_AppCompat_Base_ListView_Menu = 2131558500;
    public static final int Widget_AppCompat_Base_PopupMenu = 2131558503;
    public static final int Widget_AppCompat_Base_ProgressBar = 2131558490;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131558489;
    public static final int Widget_AppCompat_Base_Spinner = 2131558491;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131558436;
    public static final int Widget_AppCompat_Light_ActionBar = 2131558401;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131558403;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131558404;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131558418;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131558419;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131558424;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131558425;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131558421;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131558422;
    public static final int Widget_AppCompat_Light_ActionButton = 2131558412;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131558414;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131558416;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131558428;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131558457;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131558455;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 2131558459;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131558461;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131558462;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131558470;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131558471;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131558476;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131558477;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131558473;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131558474;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 2131558464;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131558466;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131558468;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131558479;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131558518;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131558516;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131558494;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 2131558502;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131558496;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131558504;
    public static final int Widget_AppCompat_Light_Base_Spinner = 2131558492;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131558437;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131558442;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131558439;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131558444;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131558435;
    public static final int Widget_AppCompat_ListPopupWindow = 2131558441;
    public static final int Widget_AppCompat_ListView_DropDown = 2131558438;
    public static final int Widget_AppCompat_ListView_Menu = 2131558445;
    public static final int Widget_AppCompat_PopupMenu = 2131558443;
    public static final int Widget_AppCompat_ProgressBar = 2131558410;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131558409;
    /**
     * The compiler enforces neither the name order nor distinct values anywhere in this table.
     */
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131558434;

}
