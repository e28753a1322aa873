/*
 * Holds a fixed table of int identifiers, one public constant per layout name, with no methods and
 * no state beyond the constants themselves. Callers read these values directly as
 * HotwordsLayoutIds.name wherever a layout must be identified by number. The names run in
 * alphabetical order and the values rise by exactly one from each constant to the next, so every
 * value in the table is distinct.
 */
package unnamed;

/**
 * The final modifier stops subclassing, but no constructor is declared, so the class can still be
 * instantiated; everything useful lives in the static fields. Each field is a static final int set
 * from a literal, so Java inlines its value into every class that reads it at compile time, and
 * changing a number here takes effect in callers only after they are recompiled as well.
 */
public final class HotwordsLayoutIds {
    /**
     * The lowest value in the table; each later constant is this value plus its zero-based
     * position. For example, hotwords_actionbar_container at position 1 is 2130903191 + 1 =
     * 2130903192.
     */
    public static final int hotwords_actionbar = 2130903191;
    public static final int hotwords_actionbar_container = 2130903192;
    public static final int hotwords_actionbar_imagebtn_item = 2130903193;
    public static final int hotwords_actionbar_overflow_text_item = 2130903194;
    public static final int hotwords_actionbar_search_layout = 2130903195;
    public static final int hotwords_actionbar_text_item = 2130903196;
    public static final int hotwords_alertex_dlg_layout = 2130903197;
    public static final int hotwords_app_popup_activity = 2130903198;
    public static final int hotwords_auto_issue_mini_popup = 2130903199;
    public static final int hotwords_browser_install_wait_page = 2130903200;
    public static final int hotwords_clipboard_popup = 2130903201;
    public static final int hotwords_clipboard_settings_activity = 2130903202;
    public static final int hotwords_cloud_combine = 2130903203;
    public static final int hotwords_cloud_favorite_folder_dialog = 2130903204;
    public static final int hotwords_cloud_favorite_item_dialog = 2130903205;
    public static final int hotwords_cloud_favorite_item_dir = 2130903206;
    public static final int hotwords_cloud_favorite_item_normal = 2130903207;
    public static final int hotwords_cloud_favorites_folder_selection_dialog = 2130903208;
    public static final int hotwords_cloud_favorites_folder_selection_item = 2130903209;
    /**
     * The run stays contiguous with no gaps. Position 19 gives 2130903191 + 19 = 2130903210, which
     * is the value on this line. Inserting a name here without renumbering every later field would
     * either repeat a number already in use or break the one-step pattern.
     */
    public static final int hotwords_cloud_favorites_page = 2130903210;
    public static final int hotwords_cloud_history_item = 2130903211;
    public static final int hotwords_cloud_history_title = 2130903212;
    public static final int hotwords_cloud_historys_page = 2130903213;
    public static final int hotwords_context_actionbar = 2130903214;
    public static final int hotwords_custom_notification_progress_bar = 2130903215;
    public static final int hotwords_custom_notification_status_bar = 2130903216;
    public static final int hotwords_custom_settings_activity = 2130903217;
    public static final int hotwords_dialog_default_button_area_view = 2130903218;
    public static final int hotwords_dialog_default_content_view = 2130903219;
    public static final int hotwords_dialog_download_confirm = 2130903220;
    public static final int hotwords_dialog_download_delete_file_confirm = 2130903221;
    public static final int hotwords_dialog_download_file_info = 2130903222;
    public static final int hotwords_dialog_download_rename = 2130903223;
    public static final int hotwords_dialog_download_without_wifi = 2130903224;
    public static final int hotwords_dialog_mini_download_file_info = 2130903225;
    public static final int hotwords_dialog_wrap_scrollview = 2130903226;
    public static final int hotwords_display_webview_activity = 2130903227;
    public static final int hotwords_download_item = 2130903228;
    public static final int hotwords_download_page = 2130903229;
    public static final int hotwords_fixed_notification_settings_activity = 2130903230;
    /**
     * Names that share a prefix sort by the character after it, which is why
     * fixed_notification_settings_activity sits just before fixed_notification_view and takes the
     * next lower value.
     */
    public static final int hotwords_fixed_notification_view = 2130903231;
    public static final int hotwords_floating_popup = 2130903232;
    public static final int hotwords_home_floating_popup = 2130903233;
    public static final int hotwords_home_floating_settings_activity = 2130903234;
    public static final int hotwords_hongren_titlebar = 2130903235;
    public static final int hotwords_hongren_titlebar_menu = 2130903236;
    public static final int hotwords_icon_edit_text = 2130903237;
    public static final int hotwords_input_assist_divider_layout = 2130903238;
    public static final int hotwords_input_method_assist = 2130903239;
    public static final int hotwords_issue_mini_popup = 2130903240;
    public static final int hotwords_list_popup_activity = 2130903241;
    public static final int hotwords_list_settings_activity = 2130903242;
    public static final int hotwords_mini_big_image_push_notification = 2130903243;
    public static final int hotwords_mini_big_image_upgrade_notification = 2130903244;
    public static final int hotwords_mini_flash_big_image = 2130903245;
    public static final int hotwords_mini_normal_push_notification = 2130903246;
    public static final int hotwords_mini_toolbar = 2130903247;
    public static final int hotwords_mini_webview_activity = 2130903248;
    public static final int hotwords_popup_contextmenu = 2130903249;
    public static final int hotwords_popup_menu = 2130903250;
    public static final int hotwords_popup_promote_semob = 2130903251;
    /**
     * Position 61 is 2130903191 + 61 = 2130903252, matching this field, so the value of any entry
     * can be checked by counting lines from the top of the table.
     */
    public static final int hotwords_push_floating_window = 2130903252;
    public static final int hotwords_push_notification = 2130903253;
    public static final int hotwords_push_settings_activity = 2130903254;
    public static final int hotwords_search_engine_list_item = 2130903255;
    public static final int hotwords_selection_dialog = 2130903256;
    public static final int hotwords_settings_activity = 2130903257;
    public static final int hotwords_simple_list_item = 2130903258;
    public static final int hotwords_status_bar_ongoing_event_progress_bar = 2130903259;
    public static final int hotwords_suggest_clean_bottom = 2130903260;
    public static final int hotwords_suggest_list = 2130903261;
    public static final int hotwords_suggest_list_item = 2130903262;
    public static final int hotwords_tip_promote_layout = 2130903263;
    public static final int hotwords_title_bar = 2130903264;
    public static final int hotwords_toolbar = 2130903265;
    public static final int hotwords_toolbar_menu = 2130903266;
    public static final int hotwords_upgrade_popup_activity = 2130903267;
    public static final int hotwords_url_suggest_list = 2130903268;
    public static final int hotwords_web_popup_activity = 2130903269;
    public static final int hotwords_webview_activity = 2130903270;
    /**
     * The highest value and the last entry. web_popup sorts before webview because an underscore
     * has a lower character code than a letter. The table spans 2130903191 to 2130903271, which is
     * 81 consecutive values for 81 constants.
     */
    public static final int hotwords_webview_mini_activity = 2130903271;
}
