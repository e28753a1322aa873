/*
 * Declares named int constants for color entries that other code reads by name. There is no logic,
 * state or call order in the file. Each field is static final and set from a constant expression,
 * so the Java compiler copies the value into every class that reads it. A changed value therefore
 * reaches a caller only after that caller is recompiled as well. Fields are declared in
 * alphabetical order by name, not in order of value.
 */
package unnamed;

/**
 * The class is final and has only static fields, so callers use it as a namespace through the
 * class name and never need an instance.
 */
public final class HotwordsColorRes {
  /**
   * All 98 values in this class are distinct. Code that maps a value back to a single name relies
   * on that, so a new entry must not reuse an existing value.
   */
  public static final int hotwords_actionbar_item_overflow_textcolor = 0x7f0d005a;
  public static final int hotwords_actionbar_overflow_divider = 0x7f0d005b;
  public static final int hotwords_actionbar_search_text_color = 0x7f0d005c;
  public static final int hotwords_actionbar_text_color = 0x7f0d005d;
  public static final int hotwords_actionbar_text_color_pressed = 0x7f0d005e;
  /**
   * This value, 0x7f0d015a, falls outside the run around it. It belongs to a second run,
   * 0x7f0d015a through 0x7f0d015d, whose four members sit on this line and on the selector and
   * sync-button entries further down. A new entry's value cannot be inferred from the line above
   * or below it.
   */
  public static final int hotwords_actionbar_text_selector = 0x7f0d015a;
  /**
   * The main sequence picks up at 0x7f0d005f, directly after 0x7f0d005e two lines up. The entry
   * between them belongs to the separate 015x run.
   */
  public static final int hotwords_adress_text = 0x7f0d005f;
  public static final int hotwords_app_popup_background_black = 0x7f0d0060;
  public static final int hotwords_app_popup_background_stroke_color = 0x7f0d0061;
  public static final int hotwords_app_popup_content_text_color = 0x7f0d0062;
  public static final int hotwords_app_popup_darken_background = 0x7f0d0063;
  public static final int hotwords_app_popup_negative_btn_background_color_normal = 0x7f0d0064;
  public static final int hotwords_app_popup_negative_btn_background_color_pressed = 0x7f0d0065;
  public static final int hotwords_app_popup_negative_btn_stroke_color = 0x7f0d0066;
  public static final int hotwords_app_popup_negative_btn_text_color = 0x7f0d0067;
  public static final int hotwords_app_popup_positive_btn_background_color_normal = 0x7f0d0068;
  public static final int hotwords_app_popup_positive_btn_background_color_pressed = 0x7f0d0069;
  public static final int hotwords_app_popup_positive_btn_text_color = 0x7f0d006a;
  public static final int hotwords_app_popup_title_divider_color = 0x7f0d006b;
  public static final int hotwords_app_popup_title_text_color = 0x7f0d006c;
  public static final int hotwords_black40 = 0x7f0d006d;
  public static final int hotwords_bounce_scroll_bg = 0x7f0d006e;
  public static final int hotwords_cloud_combine_current_text = 0x7f0d006f;
  public static final int hotwords_cloud_combine_hint_text = 0x7f0d0070;
  public static final int hotwords_cloud_combine_item_bg_pressed = 0x7f0d0071;
  public static final int hotwords_cloud_combine_item_bg_selected = 0x7f0d0072;
  public static final int hotwords_cloud_combine_item_divider = 0x7f0d0073;
  public static final int hotwords_cloud_combine_item_txt_description = 0x7f0d0074;
  public static final int hotwords_cloud_combine_item_txt_title = 0x7f0d0075;
  public static final int hotwords_cloud_combine_scroll_line = 0x7f0d0076;
  public static final int hotwords_cloud_combine_tab_baseline = 0x7f0d0077;
  public static final int hotwords_cloud_combine_tab_bg = 0x7f0d0078;
  public static final int hotwords_cloud_favorite_dialog_description = 0x7f0d0079;
  public static final int hotwords_cloud_history_list_title = 0x7f0d007a;
  /**
   * This is the second member of the 015x run, 0x7f0d015b. It sits between 0x7f0d007a and
   * 0x7f0d007b only because of alphabetical order.
   */
  public static final int hotwords_cloud_sync_btn_txt = 0x7f0d015b;
  public static final int hotwords_dialog_content_light_text_color = 0x7f0d007b;
  public static final int hotwords_dialog_content_text_color = 0x7f0d007c;
  public static final int hotwords_dialog_default_negative_button_text_color = 0x7f0d007d;
  public static final int hotwords_dialog_default_positive_button_text_color = 0x7f0d007e;
  public static final int hotwords_dialog_edittext_hint_text = 0x7f0d007f;
  public static final int hotwords_dialog_edittext_selection_hightlight = 0x7f0d0080;
  public static final int hotwords_dialog_gray_line_divider = 0x7f0d0081;
  public static final int hotwords_dialog_highlight_positive_button_text_color = 0x7f0d0082;
  public static final int hotwords_dialog_title_text_color = 0x7f0d0083;
  public static final int hotwords_download_notification_bg_color = 0x7f0d0084;
  public static final int hotwords_download_notification_hint_color = 0x7f0d0085;
  public static final int hotwords_download_notification_title_color = 0x7f0d0086;
  public static final int hotwords_download_progress_bg_color = 0x7f0d0087;
  /**
   * Callers bind to field names exactly as spelled. Renaming this field or any other breaks every
   * class that references it, even though the value is unchanged.
   */
  public static final int hotwords_download_progress_contuine_color2 = 0x7f0d0088;
  public static final int hotwords_download_progress_stop_color = 0x7f0d0089;
  public static final int hotwords_download_text_color = 0x7f0d008a;
  public static final int hotwords_fixed_notification_bg = 0x7f0d008b;
  public static final int hotwords_input_assist_font = 0x7f0d008c;
  public static final int hotwords_listitem_click_bg = 0x7f0d008d;
  public static final int hotwords_listitem_selected_bg = 0x7f0d008e;
  public static final int hotwords_menu_item_text_color = 0x7f0d008f;
  public static final int hotwords_menu_item_text_color_disabled = 0x7f0d0090;
  public static final int hotwords_menu_item_text_color_pressed = 0x7f0d0091;
  public static final int hotwords_menucontext_item_press_bg = 0x7f0d0092;
  public static final int hotwords_menucontext_item_text_color = 0x7f0d0093;
  public static final int hotwords_mini_webview_darken_background_color = 0x7f0d0094;
  public static final int hotwords_progress_bar_color = 0x7f0d0095;
  public static final int hotwords_push_notification_progress_bg_color = 0x7f0d0096;
  public static final int hotwords_push_notification_progress_contuine_color = 0x7f0d0097;
  public static final int hotwords_rss_add_bt_color = 0x7f0d0098;
  public static final int hotwords_selection_dialog_text = 0x7f0d0099;
  public static final int hotwords_semob_promote_text_color = 0x7f0d009a;
  public static final int hotwords_setting_content_background_color = 0x7f0d009b;
  public static final int hotwords_setting_copyright_text_color = 0x7f0d009c;
  public static final int hotwords_setting_divider_gray_line = 0x7f0d009d;
  public static final int hotwords_setting_left_text = 0x7f0d009e;
  public static final int hotwords_setting_title_background_color = 0x7f0d009f;
  public static final int hotwords_setting_title_text_color = 0x7f0d00a0;
  /**
   * This is the third member of the 015x run, 0x7f0d015c. Like the others, it is a selector-named
   * entry placed among main-run values by name order.
   */
  public static final int hotwords_suggest_action_text_color_selector = 0x7f0d015c;
  public static final int hotwords_suggest_clear_button = 0x7f0d00a1;
  public static final int hotwords_suggest_title_txt = 0x7f0d00a2;
  public static final int hotwords_suggest_url_txt = 0x7f0d00a3;
  public static final int hotwords_tab_switch_bg_dim_color = 0x7f0d00a4;
  public static final int hotwords_text_blue = 0x7f0d00a5;
  public static final int hotwords_tip_main_title_text_color = 0x7f0d00a6;
  public static final int hotwords_tip_ok_button_text_color = 0x7f0d00a7;
  public static final int hotwords_tip_sub_title_text_color = 0x7f0d00a8;
  public static final int hotwords_titlebar_hint_color = 0x7f0d00a9;
  public static final int hotwords_titlebar_his_txt_selection = 0x7f0d00aa;
  public static final int hotwords_titlebar_text_color = 0x7f0d00ab;
  public static final int hotwords_toolbar_menu_item_divider = 0x7f0d00ac;
  public static final int hotwords_toolbar_menu_item_selected = 0x7f0d00ad;
  public static final int hotwords_toolbar_menu_item_text_color = 0x7f0d00ae;
  public static final int hotwords_transparent = 0x7f0d00af;
  /**
   * This is the last member of the 015x run, 0x7f0d015d. The main run continues on the next line
   * with 0x7f0d00b0.
   */
  public static final int hotwords_url_search_action_text_color_selector = 0x7f0d015d;
  public static final int hotwords_web_popup_button_normal = 0x7f0d00b0;
  public static final int hotwords_web_popup_button_pressed = 0x7f0d00b1;
  public static final int hotwords_web_popup_button_text = 0x7f0d00b2;
  public static final int hotwords_web_popup_content_text = 0x7f0d00b3;
  public static final int hotwords_web_popup_darken_background = 0x7f0d00b4;
  public static final int hotwords_web_popup_title_divider = 0x7f0d00b5;
  public static final int hotwords_web_popup_title_text = 0x7f0d00b6;
  /**
   * This is the end of the main run. The 94 fields outside the 015x run cover 0x7f0d005a through
   * 0x7f0d00b7. That span is 0xb7 − 0x5a + 1 = 94 values, so the run has no gap and no repeat.
   */
  public static final int hotwords_white = 0x7f0d00b7;
}
