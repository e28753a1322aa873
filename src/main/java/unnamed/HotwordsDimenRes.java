/*
 * Declares named int constants for dimension entries that other code reads by name, with no logic,
 * state or call order. Like the color constants, each static final field holding a constant is
 * inlined into the classes that use it, so changing a value requires recompiling those classes.
 * Names are in alphabetical order, which spreads three separate value runs through the file. Names
 * that look alike can carry different values, so the exact name chosen decides which entry a
 * caller gets.
 */
package unnamed;

/**
 * The class is final and has only static fields. It serves as a namespace read through its class
 * name and is never instantiated.
 */
public final class HotwordsDimenRes {
  /**
   * These three unprefixed download_enter fields hold 0x7f090004 through 0x7f090006. The
   * hotwords_-prefixed fields with the same suffixes further down hold 0x7f090000 through
   * 0x7f090002. They are distinct constants, not aliases, so swapping one name for the other
   * selects a different entry.
   */
  public static final int download_enter_end_y = 0x7f090004;
  public static final int download_enter_marginright = 0x7f090005;
  public static final int download_enter_start_y = 0x7f090006;
  /**
   * This field starts the main run, 0x7f090053 through 0x7f0900c2. That span holds 0xc2 − 0x53 + 1
   * = 112 values, and 112 fields use it, so every value in the range appears exactly once.
   */
  public static final int hotwords_action_bar_height = 0x7f090053;
  public static final int hotwords_action_bar_icon_vertical_padding = 0x7f090054;
  public static final int hotwords_action_item_width = 0x7f090055;
  public static final int hotwords_app_popup_button_height = 0x7f090056;
  public static final int hotwords_app_popup_button_padding = 0x7f090057;
  public static final int hotwords_app_popup_button_text_size = 0x7f090058;
  public static final int hotwords_app_popup_close_button_padding = 0x7f090059;
  public static final int hotwords_app_popup_content_padding_bottom = 0x7f09005a;
  public static final int hotwords_app_popup_content_padding_side = 0x7f09005b;
  public static final int hotwords_app_popup_content_text_size = 0x7f09005c;
  public static final int hotwords_app_popup_title_height = 0x7f09005d;
  public static final int hotwords_app_popup_title_text_size = 0x7f09005e;
  public static final int hotwords_app_popup_window_height = 0x7f09005f;
  public static final int hotwords_app_popup_window_width = 0x7f090060;
  /**
   * This group of cloud_combine fields, along with the history title height two lines down,
   * belongs to the low run, 0x7f090007 through 0x7f09000b. Name order places them among main-run
   * values.
   */
  public static final int hotwords_cloud_combine_head_text = 0x7f090007;
  public static final int hotwords_cloud_combine_list_item_height = 0x7f090008;
  public static final int hotwords_cloud_combine_list_item_left_margin = 0x7f090009;
  public static final int hotwords_cloud_combine_list_item_right_margin = 0x7f09000a;
  /**
   * This field holds 0x7f090061 and fills the main-run slot between 0x7f090060 above and
   * 0x7f090062 below. The cloud_combine and history fields around it are not part of that
   * sequence.
   */
  public static final int hotwords_cloud_favorite_folder_dialog_delete_description = 0x7f090061;
  public static final int hotwords_cloud_history_list_title_height = 0x7f09000b;
  public static final int hotwords_dialog_button_height = 0x7f090062;
  public static final int hotwords_dialog_button_text_size = 0x7f090063;
  public static final int hotwords_dialog_content_height = 0x7f090064;
  public static final int hotwords_dialog_content_sub_text_size = 0x7f090065;
  public static final int hotwords_dialog_content_text_size = 0x7f090066;
  public static final int hotwords_dialog_edittext_margin_left = 0x7f090067;
  public static final int hotwords_dialog_infor_location_padding_top = 0x7f090068;
  public static final int hotwords_dialog_infor_size_padding_top = 0x7f090069;
  public static final int hotwords_dialog_location_margin_middle = 0x7f09006a;
  public static final int hotwords_dialog_location_padding_top = 0x7f09006b;
  public static final int hotwords_dialog_margin_left_content = 0x7f09006c;
  public static final int hotwords_dialog_margin_left_title = 0x7f09006d;
  public static final int hotwords_dialog_min_screen_margin = 0x7f09006e;
  public static final int hotwords_dialog_padding_bottom = 0x7f09006f;
  public static final int hotwords_dialog_padding_side = 0x7f090070;
  public static final int hotwords_dialog_padding_top = 0x7f090071;
  public static final int hotwords_dialog_text_only_height = 0x7f090072;
  public static final int hotwords_dialog_text_only_padding_bottom = 0x7f090073;
  public static final int hotwords_dialog_text_only_padding_horizontal = 0x7f090074;
  public static final int hotwords_dialog_text_only_padding_vertical = 0x7f090075;
  public static final int hotwords_dialog_title_height = 0x7f090076;
  public static final int hotwords_dialog_title_text_size = 0x7f090077;
  /**
   * These three fields hold 0x7f090000 through 0x7f090002, the lowest values here. 0x7f090003 is
   * not assigned to any field in this class, so the low run has a one-value gap before the
   * unprefixed download_enter values begin at 0x7f090004.
   */
  public static final int hotwords_download_enter_end_y = 0x7f090000;
  public static final int hotwords_download_enter_marginright = 0x7f090001;
  public static final int hotwords_download_enter_start_y = 0x7f090002;
  /**
   * The main run resumes at 0x7f090078, right after 0x7f090077 on the dialog title text size line.
   * The low-run fields in between do not break that sequence.
   */
  public static final int hotwords_download_list_item_downloading_height = 0x7f090078;
  public static final int hotwords_download_list_item_height = 0x7f090079;
  public static final int hotwords_download_list_item_paddingbottom = 0x7f09007a;
  public static final int hotwords_download_list_item_paddinghor = 0x7f09007b;
  public static final int hotwords_download_list_item_paddingleft = 0x7f09007c;
  public static final int hotwords_download_list_item_paddingright = 0x7f09007d;
  public static final int hotwords_download_list_item_paddingver = 0x7f09007e;
  public static final int hotwords_download_list_item_title_margin_botton = 0x7f09007f;
  public static final int hotwords_download_list_title_padding_left = 0x7f090080;
  public static final int hotwords_download_list_title_padding_right = 0x7f090081;
  public static final int hotwords_download_notification_child_margin_right = 0x7f090082;
  public static final int hotwords_download_notification_height = 0x7f090083;
  public static final int hotwords_download_notification_hint_textsize = 0x7f090084;
  public static final int hotwords_download_notification_icon_areasize = 0x7f090085;
  public static final int hotwords_download_notification_margin_ver = 0x7f090086;
  public static final int hotwords_download_notification_marginhor = 0x7f090087;
  public static final int hotwords_download_notification_title_textsize = 0x7f090088;
  public static final int hotwords_download_notification_width = 0x7f090089;
  public static final int hotwords_download_progressbar_height = 0x7f09008a;
  public static final int hotwords_download_progressbar_layout_height = 0x7f09008b;
  /**
   * Callers bind to these names exactly as spelled. Renaming a field breaks every reference to it,
   * even when the value stays the same.
   */
  public static final int hotwords_hongren_menu_height = 0x7f09008c;
  public static final int hotwords_hongren_menu_width = 0x7f09008d;
  public static final int hotwords_hongren_titlebar_height = 0x7f09008e;
  public static final int hotwords_input_assist_divider_height = 0x7f09008f;
  public static final int hotwords_input_assist_view_height = 0x7f090090;
  public static final int hotwords_line_height = 0x7f090091;
  public static final int hotwords_list_item_textsize = 0x7f090092;
  public static final int hotwords_popuplistview_padding_left = 0x7f090093;
  public static final int hotwords_popuplistview_padding_top = 0x7f090094;
  public static final int hotwords_promote_tip_height = 0x7f090095;
  public static final int hotwords_push_float_logo_radius = 0x7f090096;
  public static final int hotwords_push_float_view_height = 0x7f090097;
  public static final int hotwords_push_notification_title_default = 0x7f090098;
  public static final int hotwords_push_notification_width = 0x7f090099;
  public static final int hotwords_quicklaunch_download_icon_width = 0x7f09009a;
  public static final int hotwords_quicklaunch_logo_radius = 0x7f09009b;
  public static final int hotwords_quicklaunch_shortcut_height = 0x7f09009c;
  public static final int hotwords_quicklaunch_shortcut_padding = 0x7f09009d;
  public static final int hotwords_quicklaunch_shortcut_radius = 0x7f09009e;
  public static final int hotwords_quicklaunch_shortcut_width = 0x7f09009f;
  public static final int hotwords_semob_popup_height = 0x7f0900a0;
  public static final int hotwords_semob_popup_padding_left = 0x7f0900a1;
  public static final int hotwords_semob_promote_text_size = 0x7f0900a2;
  public static final int hotwords_settings_copyright_textsize = 0x7f0900a3;
  public static final int hotwords_settings_leftside_textsize = 0x7f0900a4;
  public static final int hotwords_settings_leftside_textsize_detail = 0x7f0900a5;
  public static final int hotwords_settings_title_height = 0x7f0900a6;
  public static final int hotwords_settings_title_text_size = 0x7f0900a7;
  public static final int hotwords_soft_input_default_min_height = 0x7f0900a8;
  public static final int hotwords_tip_main_title_text_size = 0x7f0900a9;
  public static final int hotwords_tip_ok_button_height = 0x7f0900aa;
  public static final int hotwords_tip_ok_button_text_size = 0x7f0900ab;
  public static final int hotwords_tip_ok_button_width = 0x7f0900ac;
  public static final int hotwords_tip_sub_title_text_size = 0x7f0900ad;
  public static final int hotwords_titlebar_action_width = 0x7f0900ae;
  public static final int hotwords_titlebar_height = 0x7f0900af;
  public static final int hotwords_titlebar_icon_move_diff = 0x7f0900b0;
  public static final int hotwords_titlebar_icon_padding_left = 0x7f0900b1;
  public static final int hotwords_titlebar_lingxi_close_size = 0x7f0900b2;
  public static final int hotwords_titlebar_lingxi_close_width = 0x7f0900b3;
  public static final int hotwords_titlebar_list_action_height = 0x7f0900b4;
  public static final int hotwords_titlebar_list_action_off = 0x7f0900b5;
  public static final int hotwords_toolbar_height = 0x7f0900b6;
  public static final int hotwords_toolbar_menu_height = 0x7f0900b7;
  public static final int hotwords_toolbar_menu_item_padding_left = 0x7f0900b8;
  public static final int hotwords_toolbar_menu_item_text_size = 0x7f0900b9;
  public static final int hotwords_toolbar_menu_item_width = 0x7f0900ba;
  public static final int hotwords_toolbar_menu_padding_right = 0x7f0900bb;
  public static final int hotwords_web_popup_button_height = 0x7f0900bc;
  public static final int hotwords_web_popup_button_text_size = 0x7f0900bd;
  public static final int hotwords_web_popup_content_text_size = 0x7f0900be;
  public static final int hotwords_web_popup_title_height = 0x7f0900bf;
  public static final int hotwords_web_popup_title_text_size = 0x7f0900c0;
  public static final int hotwords_web_popup_window_height = 0x7f0900c1;
  public static final int hotwords_web_popup_window_width = 0x7f0900c2;
  /**
   * These six menu fields continue the low run from 0x7f09000c to 0x7f090011, directly after
   * 0x7f09000b on the history title height field. The low run therefore covers 0x7f090000 through
   * 0x7f090011, with 0x7f090003 the only value missing.
   */
  public static final int menu_body_height = 0x7f09000c;
  public static final int menu_body_margin_horizontal = 0x7f09000d;
  public static final int menu_body_margin_top = 0x7f09000e;
  public static final int menu_body_row_divider_height = 0x7f09000f;
  public static final int menu_height = 0x7f090010;
  public static final int menu_item_icon_text_offset = 0x7f090011;
  /**
   * This field holds 0x7f0900ca, which is outside the main run ending at 0x7f0900c2. The values
   * 0x7f0900c3 through 0x7f0900c9 appear nowhere in this class.
   */
  public static final int menu_item_img_height = 0x7f0900ca;
  /**
   * This last field holds 0x7f0900eb and stands alone. All 131 values in the class are distinct,
   * which code mapping a value back to one name relies on, so a new entry must not reuse an
   * existing value.
   */
  public static final int system_status_bar_height = 0x7f0900eb;
}
