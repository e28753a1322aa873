/*
 * Declares one holder class of named int constants and nothing else, with no methods and no
 * changing state. Each of the 371 fields is a static final int set from a literal, so it is a
 * compile-time constant that javac copies into every class that reads it. Editing a value here
 * therefore reaches callers that are already compiled only after they are recompiled too. Every
 * value is positive and no two are equal, so any of them can serve as a switch case label or map
 * key without clashing with another. The names run in ascending character order with the
 * underscore ranking below lowercase letters. That order, not meaning, sets which values sit next
 * to each other.
 */
package unnamed;

/**
 * Marked final so no subclass can add or hide constants. It declares no constructor, so the
 * compiler supplies the default public one. Every member is static, so callers read the fields
 * through the class name and need no instance. All fields are plain int, so the compiler cannot
 * tell one of these values apart from any other int, and passing the wrong constant still
 * compiles.
 */
public final class HotwordsDrawableIds {
  /**
   * Opens a run in which each value, going down the file, is one more than the value above it.
   * This entry is 2130837893 and the next is 2130837894. The run ends at 2130838259 on the last
   * web_popup entry. Four entries sit outside the run and are marked where they appear.
   */
  public static final int hotwords_actionbar_cancel = 2130837893;
  public static final int hotwords_actionbar_cancel_pressed = 2130837894;
  /**
   * A bare name and its pressed variant share a prefix, so sorting puts them side by side and
   * gives them neighbouring values, here 2130837895 and 2130837896 on the next line. Nothing in
   * the class ties the pair together: each is an independent literal, and renaming one changes
   * neither value.
   */
  public static final int hotwords_actionbar_delete = 2130837895;
  public static final int hotwords_actionbar_delete_pressed = 2130837896;
  public static final int hotwords_actionbar_home_up_bg = 2130837897;
  public static final int hotwords_actionbar_overflow = 2130837898;
  public static final int hotwords_actionbar_overflow_bkg = 2130837899;
  public static final int hotwords_actionbar_overflow_btn_bg = 2130837900;
  public static final int hotwords_actionbar_overflow_pressed = 2130837901;
  public static final int hotwords_actionbar_searchview_bg = 2130837902;
  public static final int hotwords_actionbar_up_icon = 2130837903;
  public static final int hotwords_actionbar_up_icon_pressed = 2130837904;
  /**
   * The name that follows the last actionbar entry simply takes the next number. This one is
   * 2130837905, one past the 2130837904 above.
   */
  public static final int hotwords_address_web = 2130837905;
  public static final int hotwords_alertex_dlg_background = 2130837906;
  public static final int hotwords_app_popup_close_button = 2130837907;
  public static final int hotwords_app_popup_positive_btn_selector = 2130837908;
  public static final int hotwords_app_popup_setting = 2130837909;
  public static final int hotwords_app_popup_shape_dialog_background = 2130837910;
  public static final int hotwords_app_popup_shape_positive_btn_normal = 2130837911;
  public static final int hotwords_app_popup_shape_positive_btn_pressed = 2130837912;
  public static final int hotwords_app_popup_title_divider = 2130837913;
  public static final int hotwords_btn_pref2_selector = 2130837914;
  public static final int hotwords_budebukan_logo_icon = 2130837915;
  public static final int hotwords_budebukan_logo_small = 2130837916;
  public static final int hotwords_budebukan_tran_logo_small = 2130837917;
  public static final int hotwords_button_cancel_selected = 2130837918;
  public static final int hotwords_button_cancel_unselect = 2130837919;
  public static final int hotwords_button_share_selected = 2130837920;
  public static final int hotwords_button_share_unselect = 2130837921;
  /**
   * The three checkbox entries show how sorting interleaves variants. Checked is 2130837922,
   * selector is 2130837923 and unchecked is 2130837924. The selector falls between its two states
   * only because of the letters in the names.
   */
  public static final int hotwords_checkbox_checked = 2130837922;
  public static final int hotwords_checkbox_selector = 2130837923;
  public static final int hotwords_checkbox_unchecked = 2130837924;
  /**
   * The underscore sorts below b, so clip_board_floating_bg at 2130837925 comes before
   * clipboard_open_url_logo at 2130837926 even though the spellings differ only by that
   * underscore.
   */
  public static final int hotwords_clip_board_floating_bg = 2130837925;
  public static final int hotwords_clipboard_open_url_logo = 2130837926;
  public static final int hotwords_clipboard_search_content_logo = 2130837927;
  public static final int hotwords_cloud_actionbar_delete = 2130837928;
  public static final int hotwords_cloud_actionbar_delete_normal = 2130837929;
  public static final int hotwords_cloud_actionbar_delete_pressed = 2130837930;
  public static final int hotwords_cloud_combine_item_bg = 2130837931;
  public static final int hotwords_cloud_favorite_empty = 2130837932;
  public static final int hotwords_cloud_favorite_item_dir_pc = 2130837933;
  public static final int hotwords_cloud_history_empty = 2130837934;
  public static final int hotwords_cloud_list_item_dragview = 2130837935;
  public static final int hotwords_context_actionbar_cancel_bg = 2130837936;
  public static final int hotwords_contextmenu_bg = 2130837937;
  public static final int hotwords_contextmenu_item_selector = 2130837938;
  public static final int hotwords_copyright_icon = 2130837939;
  public static final int hotwords_custom_big_image_setting = 2130837940;
  public static final int hotwords_custom_big_image_tran_setting = 2130837941;
  public static final int hotwords_custom_notification_setting = 2130837942;
  /**
   * The 24 upgrade entries from here down, 2130837943 through 2130837966, follow the spelling of
   * their suffixes rather than a fixed stride. The four normal entry is 2130837943 and its pressed
   * form is 2130837944. The plain normal entry only comes at 2130837947, after the two four tran
   * forms. Code that wants one variant should name it rather than add an offset to another.
   */
  public static final int hotwords_custom_upgrade_four_normal = 2130837943;
  public static final int hotwords_custom_upgrade_four_pressed = 2130837944;
  public static final int hotwords_custom_upgrade_four_tran_normal = 2130837945;
  public static final int hotwords_custom_upgrade_four_tran_pressed = 2130837946;
  public static final int hotwords_custom_upgrade_normal = 2130837947;
  public static final int hotwords_custom_upgrade_pressed = 2130837948;
  public static final int hotwords_custom_upgrade_three_normal = 2130837949;
  public static final int hotwords_custom_upgrade_three_pressed = 2130837950;
  public static final int hotwords_custom_upgrade_three_tran_normal = 2130837951;
  public static final int hotwords_custom_upgrade_three_tran_pressed = 2130837952;
  public static final int hotwords_custom_upgrade_tran_normal = 2130837953;
  public static final int hotwords_custom_upgrade_tran_pressed = 2130837954;
  public static final int hotwords_custom_upgrade_two_normal = 2130837955;
  public static final int hotwords_custom_upgrade_two_pressed = 2130837956;
  public static final int hotwords_custom_upgrade_two_tran_normal = 2130837957;
  public static final int hotwords_custom_upgrade_two_tran_pressed = 2130837958;
  public static final int hotwords_custom_version_upgrade_button_four_selector = 2130837959;
  public static final int hotwords_custom_version_upgrade_button_four_tran_selector = 2130837960;
  public static final int hotwords_custom_version_upgrade_button_selector = 2130837961;
  public static final int hotwords_custom_version_upgrade_button_three_selector = 2130837962;
  public static final int hotwords_custom_version_upgrade_button_three_tran_selector = 2130837963;
  public static final int hotwords_custom_version_upgrade_button_tran_selector = 2130837964;
  public static final int hotwords_custom_version_upgrade_button_two_selector = 2130837965;
  public static final int hotwords_custom_version_upgrade_button_two_tran_selector = 2130837966;
  public static final int hotwords_default_net_icon = 2130837967;
  public static final int hotwords_default_search_icon = 2130837968;
  public static final int hotwords_del_selector = 2130837969;
  public static final int hotwords_dialog_button_bg_selector = 2130837970;
  public static final int hotwords_dialog_edittext_background = 2130837971;
  public static final int hotwords_dialog_folder_icon = 2130837972;
  public static final int hotwords_dialog_item_divider = 2130837973;
  public static final int hotwords_dialog_title_divider = 2130837974;
  public static final int hotwords_dialog_vertical_divider = 2130837975;
  /**
   * Normal, pressed and selector here take three neighbouring values, 2130837976 to 2130837978,
   * because the three suffixes already sort in that order.
   */
  public static final int hotwords_display_back_normal = 2130837976;
  public static final int hotwords_display_back_pressed = 2130837977;
  public static final int hotwords_display_back_selector = 2130837978;
  public static final int hotwords_download_enter_finish = 2130837979;
  public static final int hotwords_download_enter_finish_fail = 2130837980;
  public static final int hotwords_download_enter_finish_normal = 2130837981;
  public static final int hotwords_download_enter_finish_press = 2130837982;
  public static final int hotwords_download_enter_frameshow = 2130837983;
  public static final int hotwords_download_enter_start = 2130837984;
  public static final int hotwords_download_enter_start_normal = 2130837985;
  /**
   * Each of the sixteen numbered entries from here down holds 2130837985 + n, where 2130837985 is
   * the unnumbered normal entry just above and n is the suffix. So 01 gives 2130837986 and 16
   * gives 2130838001. The zero padding is what keeps name order equal to numeric order in this
   * group.
   */
  public static final int hotwords_download_enter_start_normal_01 = 2130837986;
  public static final int hotwords_download_enter_start_normal_02 = 2130837987;
  public static final int hotwords_download_enter_start_normal_03 = 2130837988;
  public static final int hotwords_download_enter_start_normal_04 = 2130837989;
  public static final int hotwords_download_enter_start_normal_05 = 2130837990;
  public static final int hotwords_download_enter_start_normal_06 = 2130837991;
  public static final int hotwords_download_enter_start_normal_07 = 2130837992;
  public static final int hotwords_download_enter_start_normal_08 = 2130837993;
  public static final int hotwords_download_enter_start_normal_09 = 2130837994;
  public static final int hotwords_download_enter_start_normal_10 = 2130837995;
  public static final int hotwords_download_enter_start_normal_11 = 2130837996;
  public static final int hotwords_download_enter_start_normal_12 = 2130837997;
  public static final int hotwords_download_enter_start_normal_13 = 2130837998;
  public static final int hotwords_download_enter_start_normal_14 = 2130837999;
  public static final int hotwords_download_enter_start_normal_15 = 2130838000;
  public static final int hotwords_download_enter_start_normal_16 = 2130838001;
  /**
   * Press sorts after normal and its numbered forms, so this value, 2130838002, is one past the
   * sixteenth frame. A loop that walks the frames by adding to 2130837985 must stop at n = 16, or
   * it reads this entry instead of a seventeenth frame.
   */
  public static final int hotwords_download_enter_start_press = 2130838002;
  public static final int hotwords_download_finish_fail_normal = 2130838003;
  public static final int hotwords_download_finish_fail_press = 2130838004;
  public static final int hotwords_download_item_bg = 2130838005;
  public static final int hotwords_download_item_bg_contextmode = 2130838006;
  public static final int hotwords_download_item_bg_contextmode_press = 2130838007;
  public static final int hotwords_download_item_bg_press = 2130838008;
  /**
   * The pause variant sorts straight after its base name, so the two progress style entries hold
   * 2130838009 and 2130838010.
   */
  public static final int hotwords_download_notification_progress_style = 2130838009;
  public static final int hotwords_download_notification_progress_style_pause = 2130838010;
  public static final int hotwords_download_page_empty = 2130838011;
  public static final int hotwords_download_pause = 2130838012;
  public static final int hotwords_download_pause_normal = 2130838013;
  public static final int hotwords_download_pause_pressed = 2130838014;
  public static final int hotwords_download_start = 2130838015;
  public static final int hotwords_download_start_normal = 2130838016;
  public static final int hotwords_download_start_pressed = 2130838017;
  public static final int hotwords_edittext_bg_shape_focus = 2130838018;
  public static final int hotwords_edittext_bg_shape_normal = 2130838019;
  public static final int hotwords_edittext_cursor = 2130838020;
  /**
   * The seven file_browse_end entries run 2130838021 through 2130838027 in the letter order of
   * their last word. The class offers no lookup from a kind to a value, so any mapping from a file
   * kind to one of these lives in the calling code.
   */
  public static final int hotwords_file_browse_end_apk = 2130838021;
  public static final int hotwords_file_browse_end_audio = 2130838022;
  public static final int hotwords_file_browse_end_doc = 2130838023;
  public static final int hotwords_file_browse_end_image = 2130838024;
  public static final int hotwords_file_browse_end_others = 2130838025;
  public static final int hotwords_file_browse_end_package = 2130838026;
  public static final int hotwords_file_browse_end_video = 2130838027;
  public static final int hotwords_file_browse_up_lever = 2130838028;
  /**
   * The left, logo, right and setting entries of the fixed_notification group follow letter order.
   * The three right variants take 2130838031 to 2130838033 because press sorts before selector.
   */
  public static final int hotwords_fixed_notification_left_icon = 2130838029;
  public static final int hotwords_fixed_notification_logo_small = 2130838030;
  public static final int hotwords_fixed_notification_right_icon = 2130838031;
  public static final int hotwords_fixed_notification_right_icon_press = 2130838032;
  public static final int hotwords_fixed_notification_right_icon_selector = 2130838033;
  public static final int hotwords_fixed_notification_setting_icon = 2130838034;
  public static final int hotwords_floating_window_icon_long_touch = 2130838035;
  public static final int hotwords_floating_window_icon_normal = 2130838036;
  public static final int hotwords_floating_window_icon_press = 2130838037;
  public static final int hotwords_folder_icon = 2130838038;
  public static final int hotwords_global_scrollbar = 2130838039;
  public static final int hotwords_history_divider_color = 2130838040;
  public static final int hotwords_history_right_cursor = 2130838041;
  /**
   * The home_floating entries fill 2130838042 to 2130838048. The tip_setting normal, press and
   * selector triple ends the group because setting sorts after bg and close.
   */
  public static final int hotwords_home_floating_menu_normal = 2130838042;
  public static final int hotwords_home_floating_menu_press = 2130838043;
  public static final int hotwords_home_floating_tip_bg = 2130838044;
  public static final int hotwords_home_floating_tip_close = 2130838045;
  public static final int hotwords_home_floating_tip_setting_normal = 2130838046;
  public static final int hotwords_home_floating_tip_setting_press = 2130838047;
  public static final int hotwords_home_floating_tip_setting_selector = 2130838048;
  public static final int hotwords_home_lingxi_search_icon = 2130838049;
  public static final int hotwords_home_novel_search_icon = 2130838050;
  public static final int hotwords_hongren_menu_share = 2130838051;
  /**
   * Each of the clear, refresh and stop groups is a triple ordered bare, normal, pressed, so the
   * bare name sits one and two below its states. Clear is 2130838052, with normal at 2130838053
   * and pressed at 2130838054. The same holds for refresh from 2130838056 and stop from
   * 2130838059.
   */
  public static final int hotwords_ic_clear_for_url_edit = 2130838052;
  public static final int hotwords_ic_clear_for_url_edit_normal = 2130838053;
  public static final int hotwords_ic_clear_for_url_edit_pressed = 2130838054;
  public static final int hotwords_ic_launcher_drm_file = 2130838055;
  public static final int hotwords_ic_refresh_for_url_edit = 2130838056;
  public static final int hotwords_ic_refresh_for_url_edit_normal = 2130838057;
  public static final int hotwords_ic_refresh_for_url_edit_pressed = 2130838058;
  public static final int hotwords_ic_stop_for_url_edit = 2130838059;
  public static final int hotwords_ic_stop_for_url_edit_normal = 2130838060;
  public static final int hotwords_ic_stop_for_url_edit_pressed = 2130838061;
  /**
   * ic_stop sorts before icon_listgroup because the underscore ranks below o, so the listgroup
   * pair continues the run at 2130838062 and 2130838063.
   */
  public static final int hotwords_icon_listgroup_expanded = 2130838062;
  public static final int hotwords_icon_listgroup_hided = 2130838063;
  public static final int hotwords_input_assist_bg = 2130838064;
  public static final int hotwords_input_assist_button_selected = 2130838065;
  public static final int hotwords_input_assist_button_selector = 2130838066;
  public static final int hotwords_input_assist_divider = 2130838067;
  public static final int hotwords_issue_mini_tip_bg = 2130838068;
  public static final int hotwords_issue_mini_tip_close = 2130838069;
  public static final int hotwords_listitem_selector = 2130838070;
  /**
   * add_bookmark has three entries: the bare one at 2130838071, then disable and pressed. Combine
   * and download have only bare and pressed forms, so no disabled constant exists for those two.
   */
  public static final int hotwords_menu_add_bookmark = 2130838071;
  public static final int hotwords_menu_add_bookmark_disable = 2130838072;
  public static final int hotwords_menu_add_bookmark_pressed = 2130838073;
  public static final int hotwords_menu_combine = 2130838074;
  public static final int hotwords_menu_combine_pressed = 2130838075;
  public static final int hotwords_menu_download = 2130838076;
  public static final int hotwords_menu_download_pressed = 2130838077;
  public static final int hotwords_menu_gridview_item_bg = 2130838078;
  public static final int hotwords_menu_gridview_item_press = 2130838079;
  public static final int hotwords_menu_item_bookmark_add_selector = 2130838080;
  public static final int hotwords_menu_item_bookmark_operate_selector = 2130838081;
  public static final int hotwords_menu_item_combine_selector = 2130838082;
  public static final int hotwords_menu_item_download_selector = 2130838083;
  public static final int hotwords_menu_item_home_floating_selector = 2130838084;
  public static final int hotwords_menu_item_login_selector = 2130838085;
  public static final int hotwords_menu_item_quit_selector = 2130838086;
  public static final int hotwords_menu_item_refresh_bg = 2130838087;
  public static final int hotwords_menu_item_refresh_selector = 2130838088;
  public static final int hotwords_menu_item_setting_selector = 2130838089;
  public static final int hotwords_menu_item_textcolor_selector = 2130838090;
  public static final int hotwords_menu_login_normal = 2130838091;
  public static final int hotwords_menu_login_press = 2130838092;
  public static final int hotwords_menu_quit = 2130838093;
  public static final int hotwords_menu_quit_pressed = 2130838094;
  /**
   * Refresh keeps disable, normal and pressed as separate values, 2130838095 to 2130838097. The
   * item_refresh_bg and selector entries sit earlier, at 2130838087 and 2130838088, because item
   * sorts before refresh.
   */
  public static final int hotwords_menu_refresh_disable = 2130838095;
  public static final int hotwords_menu_refresh_normal = 2130838096;
  public static final int hotwords_menu_refresh_pressed = 2130838097;
  public static final int hotwords_menu_setting = 2130838098;
  public static final int hotwords_menu_setting_pressed = 2130838099;
  public static final int hotwords_mini_big_image_push_left_logo = 2130838100;
  public static final int hotwords_mini_browser_default = 2130838101;
  public static final int hotwords_mini_flash_bg = 2130838102;
  public static final int hotwords_mini_flash_icon_logo = 2130838103;
  public static final int hotwords_mini_flash_move_bg = 2130838104;
  public static final int hotwords_mini_flash_move_icon = 2130838105;
  public static final int hotwords_mini_sogou_browser_logo_icon = 2130838106;
  public static final int hotwords_mini_sogou_browser_logo_small = 2130838107;
  public static final int hotwords_mini_splash_font = 2130838108;
  public static final int hotwords_mini_splash_logo = 2130838109;
  /**
   * These sixteen numbered entries have no zero padding, so name order places 10 through 16
   * between 1 and 2. Entry 1 is 2130838110, entry 10 is 2130838111 and entry 2 is only 2130838118.
   * Frame n therefore cannot be reached by adding to entry 1's value: adding 1 to 2130838110 lands
   * on the entry named 10, not 2.
   */
  public static final int hotwords_mini_upgrade_1 = 2130838110;
  public static final int hotwords_mini_upgrade_10 = 2130838111;
  public static final int hotwords_mini_upgrade_11 = 2130838112;
  public static final int hotwords_mini_upgrade_12 = 2130838113;
  public static final int hotwords_mini_upgrade_13 = 2130838114;
  public static final int hotwords_mini_upgrade_14 = 2130838115;
  public static final int hotwords_mini_upgrade_15 = 2130838116;
  public static final int hotwords_mini_upgrade_16 = 2130838117;
  public static final int hotwords_mini_upgrade_2 = 2130838118;
  public static final int hotwords_mini_upgrade_3 = 2130838119;
  public static final int hotwords_mini_upgrade_4 = 2130838120;
  public static final int hotwords_mini_upgrade_5 = 2130838121;
  public static final int hotwords_mini_upgrade_6 = 2130838122;
  public static final int hotwords_mini_upgrade_7 = 2130838123;
  public static final int hotwords_mini_upgrade_8 = 2130838124;
  public static final int hotwords_mini_upgrade_9 = 2130838125;
  public static final int hotwords_mini_webview_close_normal = 2130838126;
  public static final int hotwords_mini_webview_close_pressed = 2130838127;
  public static final int hotwords_mini_webview_close_selector = 2130838128;
  public static final int hotwords_mini_webview_round_corner_background = 2130838129;
  public static final int hotwords_normal_popup_background = 2130838130;
  /**
   * The underscore ranks below i, so download_completed and download_failed come ahead of
   * downloading and hold 2130838131 and 2130838132, leaving downloading at 2130838133.
   */
  public static final int hotwords_notification_small_icon_download_completed = 2130838131;
  public static final int hotwords_notification_small_icon_download_failed = 2130838132;
  public static final int hotwords_notification_small_icon_downloading = 2130838133;
  public static final int hotwords_offline_head_arrow = 2130838134;
  public static final int hotwords_pop_background = 2130838135;
  public static final int hotwords_popup_auto_button_bg = 2130838136;
  public static final int hotwords_popup_expand_button_bg = 2130838137;
  public static final int hotwords_popup_expand_button_bg_press = 2130838138;
  public static final int hotwords_popup_expand_logo = 2130838139;
  /**
   * processbar at 2130838140 and progress_bar at 2130838141 are separate constants despite the
   * near-identical spelling. Both are int, so the compiler accepts either one where the other was
   * meant.
   */
  public static final int hotwords_processbar = 2130838140;
  public static final int hotwords_progress_bar = 2130838141;
  public static final int hotwords_promote_semob_popup_background = 2130838142;
  public static final int hotwords_promote_tip_background = 2130838143;
  public static final int hotwords_promote_tip_ok_button_selector = 2130838144;
  public static final int hotwords_push = 2130838145;
  public static final int hotwords_push_big_image_notification_bg = 2130838146;
  public static final int hotwords_push_big_image_setting = 2130838147;
  public static final int hotwords_push_big_image_tran_setting = 2130838148;
  /**
   * The appicon set and the icon set below each hold completed, downloading, failed and pause in
   * that letter order, four values apiece. appicon_completed is 2130838149 and icon_completed is
   * 2130838154, five higher rather than four, because black_settings sorts between the two sets.
   */
  public static final int hotwords_push_notification_appicon_completed = 2130838149;
  public static final int hotwords_push_notification_appicon_downloading = 2130838150;
  public static final int hotwords_push_notification_appicon_failed = 2130838151;
  public static final int hotwords_push_notification_appicon_pause = 2130838152;
  public static final int hotwords_push_notification_black_settings = 2130838153;
  public static final int hotwords_push_notification_icon_completed = 2130838154;
  public static final int hotwords_push_notification_icon_downloading = 2130838155;
  public static final int hotwords_push_notification_icon_failed = 2130838156;
  public static final int hotwords_push_notification_icon_pause = 2130838157;
  public static final int hotwords_push_notification_progress_style = 2130838158;
  public static final int hotwords_push_notification_settings = 2130838159;
  public static final int hotwords_quicklaunch_default = 2130838160;
  public static final int hotwords_quicklaunch_shortcut_cover = 2130838161;
  public static final int hotwords_radio_checked_icon = 2130838162;
  public static final int hotwords_radiobtn_selector = 2130838163;
  public static final int hotwords_resource_sniffer_download_button = 2130838164;
  public static final int hotwords_resource_sniffer_download_button_normal = 2130838165;
  public static final int hotwords_resource_sniffer_download_button_pressed = 2130838166;
  public static final int hotwords_right_arrow = 2130838167;
  public static final int hotwords_search_history = 2130838168;
  public static final int hotwords_search_suggest = 2130838169;
  public static final int hotwords_search_url = 2130838170;
  public static final int hotwords_select = 2130838171;
  /**
   * First of the four entries outside the main run. By name it falls between select at 2130838171
   * and selection_pop_bg at 2130838172, yet its value is 2130838965, 794 higher, and the run
   * continues straight past it. A range test from 2130837893 to 2130838259 would reject this
   * value.
   */
  public static final int hotwords_selected_darken = 2130838965;
  public static final int hotwords_selection_pop_bg = 2130838172;
  public static final int hotwords_setting_item_bg = 2130838173;
  /**
   * Second outlier, 2130838966, one past the first. The run around it goes from 2130838173 on the
   * line above straight to 2130838174 on the line below.
   */
  public static final int hotwords_setting_item_pressed = 2130838966;
  public static final int hotwords_setting_item_selector = 2130838174;
  public static final int hotwords_setting_logo = 2130838175;
  public static final int hotwords_shape_list_item_divider_select_dialog = 2130838176;
  public static final int hotwords_shape_listitem_all_round_normal = 2130838177;
  public static final int hotwords_shape_listitem_all_round_pressed = 2130838178;
  public static final int hotwords_shape_suggest_listitem_divider = 2130838179;
  public static final int hotwords_shape_tip_ok_button_normal = 2130838180;
  public static final int hotwords_shape_tip_ok_button_pressed = 2130838181;
  public static final int hotwords_shortcut_tip_close_button = 2130838182;
  public static final int hotwords_skin_0 = 2130838183;
  public static final int hotwords_skin_0_titlebar = 2130838184;
  public static final int hotwords_sogou_input_logo_large = 2130838185;
  public static final int hotwords_sogou_input_logo_small = 2130838186;
  public static final int hotwords_sogou_search_logo_icon = 2130838187;
  public static final int hotwords_sogou_search_logo_small = 2130838188;
  public static final int hotwords_sogou_search_tran_logo_small = 2130838189;
  public static final int hotwords_sohu_news_logo_icon = 2130838190;
  public static final int hotwords_sohu_news_logo_small = 2130838191;
  public static final int hotwords_sohu_news_tran_logo_small = 2130838192;
  public static final int hotwords_switch_bg_off = 2130838193;
  public static final int hotwords_switch_bg_on = 2130838194;
  public static final int hotwords_switch_thumb = 2130838195;
  public static final int hotwords_system_menu_bg = 2130838196;
  public static final int hotwords_tencent_logo_icon = 2130838197;
  public static final int hotwords_tencent_logo_small = 2130838198;
  public static final int hotwords_tencent_tran_logo_small = 2130838199;
  /**
   * The back and forward groups each run disable, do, normal, selector as four consecutive values:
   * 2130838200 to 2130838203 and 2130838205 to 2130838208. The bkg entry at 2130838204 sits
   * between them because bkg sorts after back and before forward.
   */
  public static final int hotwords_toolbar_back_disable = 2130838200;
  public static final int hotwords_toolbar_back_do = 2130838201;
  public static final int hotwords_toolbar_back_normal = 2130838202;
  public static final int hotwords_toolbar_back_selector = 2130838203;
  public static final int hotwords_toolbar_bkg = 2130838204;
  public static final int hotwords_toolbar_forward_disable = 2130838205;
  public static final int hotwords_toolbar_forward_do = 2130838206;
  public static final int hotwords_toolbar_forward_normal = 2130838207;
  public static final int hotwords_toolbar_forward_selector = 2130838208;
  public static final int hotwords_toolbar_home_normal = 2130838209;
  public static final int hotwords_toolbar_home_pressed = 2130838210;
  public static final int hotwords_toolbar_home_selector = 2130838211;
  public static final int hotwords_toolbar_hongren_close_normal = 2130838212;
  public static final int hotwords_toolbar_hongren_close_pressed = 2130838213;
  public static final int hotwords_toolbar_hongren_close_selector = 2130838214;
  public static final int hotwords_toolbar_hongren_menu_normal = 2130838215;
  public static final int hotwords_toolbar_hongren_menu_pressed = 2130838216;
  public static final int hotwords_toolbar_hongren_menu_selector = 2130838217;
  public static final int hotwords_toolbar_hongren_share = 2130838218;
  /**
   * Under toolbar_menu, bg sorts before item and item before normal, so the bg entry at 2130838219
   * comes first, then the three item entries, and then the plain menu states from 2130838223.
   */
  public static final int hotwords_toolbar_menu_bg = 2130838219;
  public static final int hotwords_toolbar_menu_item_normal = 2130838220;
  public static final int hotwords_toolbar_menu_item_pressed = 2130838221;
  public static final int hotwords_toolbar_menu_item_selector = 2130838222;
  public static final int hotwords_toolbar_menu_normal = 2130838223;
  public static final int hotwords_toolbar_menu_pressed = 2130838224;
  public static final int hotwords_toolbar_menu_selector = 2130838225;
  public static final int hotwords_toolbar_refresh_do = 2130838226;
  public static final int hotwords_toolbar_refresh_normal = 2130838227;
  public static final int hotwords_toolbar_refresh_selector = 2130838228;
  public static final int hotwords_toolbar_setting_normal = 2130838229;
  public static final int hotwords_toolbar_setting_pressed = 2130838230;
  public static final int hotwords_toolbar_share_normal = 2130838231;
  public static final int hotwords_toolbar_share_pressed = 2130838232;
  public static final int hotwords_toolbar_share_selector = 2130838233;
  public static final int hotwords_toolbar_sogou_browser_normal = 2130838234;
  public static final int hotwords_toolbar_sogou_browser_pressed = 2130838235;
  public static final int hotwords_toolbar_sogou_browser_selector = 2130838236;
  /**
   * Disable, normal and pressed take 2130838237 to 2130838239. Their selector is spelled speedup,
   * and since the underscore ranks below u it still lands right after them at 2130838240. A search
   * by the speed_ prefix alone would miss it.
   */
  public static final int hotwords_toolbar_speed_disable = 2130838237;
  public static final int hotwords_toolbar_speed_normal = 2130838238;
  public static final int hotwords_toolbar_speed_pressed = 2130838239;
  public static final int hotwords_toolbar_speedup_selector = 2130838240;
  public static final int hotwords_toolbar_upgrade_normal = 2130838241;
  public static final int hotwords_toolbar_upgrade_pressed = 2130838242;
  public static final int hotwords_toolbar_upgrade_selector = 2130838243;
  public static final int hotwords_toolbar_upgrade_sign = 2130838244;
  public static final int hotwords_toolbar_upgrade_version_logo = 2130838245;
  /**
   * Third outlier, 2130838967, one past the second. It is 721 above 2130838246 on the next line,
   * while the run steps directly from 2130838245 above to that 2130838246.
   */
  public static final int hotwords_transparent = 2130838967;
  public static final int hotwords_transparent_bg = 2130838246;
  public static final int hotwords_transparent_logo_small = 2130838247;
  public static final int hotwords_transparent_one_pixel = 2130838248;
  public static final int hotwords_uniform_listitem_bg = 2130838249;
  public static final int hotwords_url_background = 2130838250;
  public static final int hotwords_video_sniffer_toast_bg = 2130838251;
  /**
   * The web_popup entries close the main run. Its last value, 2130838259, is 366 steps past the
   * first, 2130837893, so the run holds 367 values with none skipped.
   */
  public static final int hotwords_web_popup_close_button = 2130838252;
  public static final int hotwords_web_popup_dialog_background = 2130838253;
  public static final int hotwords_web_popup_positive_button_background = 2130838254;
  public static final int hotwords_web_popup_positive_button_normal = 2130838255;
  public static final int hotwords_web_popup_positive_button_pressed = 2130838256;
  public static final int hotwords_web_popup_title_logo_sogou_search = 2130838257;
  public static final int hotwords_web_popup_title_logo_sohu = 2130838258;
  public static final int hotwords_web_popup_title_logo_tencent = 2130838259;
  /**
   * The only name without the hotwords_ prefix, so it sorts last. Its value, 2130838905, lies
   * outside the main run and 60 below the first outlier at 2130838965. Among the four outliers it
   * is the smallest, even though it is listed last.
   */
  public static final int white_bg = 2130838905;
}
