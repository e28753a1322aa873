package com.evrovan.inputmethod.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.zhuyininput.SogouAppApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AccountPreferences;

/**
 * The app's settings and device values, kept in the default SharedPreferences. Keys that a
 * preference screen or another class also writes are named after that preference.
 */
public class SettingManager {
    public static final String DEFAULT_FONT_SIZE = "1";
    public static final int DEFAULT_HOVER_SPEED = 5;
    public static final String DEFAULT_KEYBOARD_LANDSCAPE_STYLE = "0";

    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_TEXT_SIZE_INDEX = "pref_text_size_index";
    private static final String KEY_LINE_WIDTH_LEVEL = "pref_gesture_size";
    private static final String KEY_LINE_WIDTH_CUSTOM = "line_width_custom";
    private static final String KEY_MAIN_SWITCH = "pref_main_switch";
    private static final String KEY_SWITCH_A = "switch_a";
    private static final String KEY_SWITCH_B = "switch_b";
    private static final String KEY_VALUE1 = "value1";
    private static final String KEY_VALUE2 = "value2";
    private static final String KEY_CANDIDATE_SWITCH = "candidate_switch";
    private static final String KEY_SYMBOL_FILES = "symbol_files_";
    private static final String KEY_FUNCTION_BG_COLOR = "sogou_functionbar_bg_color_key";
    private static final String KEY_FLOAT_MODE = "pref_sogou_cpb_float_mode";
    private static final String KEY_EMOJI = "pref_sogou_cpb_use_emoji";
    private static final String KEY_SUFFIX = "pref_sogou_cpb_present_suggest_when_input_string";
    private static final String KEY_SHOW_DETAIL = "show_detail";
    private static final String KEY_HOVER_SPEED = "hover_speed";
    private static final String KEY_HWR_TIMEOUT = "hwr_timeout";
    private static final String KEY_VIBRATION = "vibration_enabled";
    private static final String KEY_DEFAULT_CANDIDATE_NUM = "default_candidate_num";
    private static final String KEY_ALTERNATE_CANDIDATE_NUM = "alternate_candidate_num";
    private static final String KEY_PORTRAIT_HANDWRITE_MODE = "portrait_handwrite_mode";
    private static final String KEY_LANDSCAPE_HANDWRITE_MODE = "landscape_handwrite_mode";
    private static final String KEY_KEYBOARD_LAYOUT = "pref_keyboard_layout";
    private static final String KEY_THEME_NAME = "theme_name";
    private static final String KEY_THEME_CURRENT_PATH = "theme_current_path";
    private static final String KEY_THEME_BACKUP_PATH = "theme_backup_path";
    private static final String KEY_THEME_APPLIED = "theme_applied";
    private static final String KEY_BG_REPEAT_X = "bg_repeat_x";
    private static final String KEY_BG_REPEAT_Y = "bg_repeat_y";
    private static final String KEY_DICT_UPLOAD = "allow_dic_upload";
    private static final String KEY_PC_MERGED_NEED_SYNC = "pc_merged_need_sync";
    private static final String KEY_BACKUP_STATUS = "backup_status";
    private static final String KEY_ALIVE_PENDING = "alive_pending";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_SKIN_RANK_DATE = "skin_rank_date";
    private static final String KEY_THEME_AD_XML_MD5 = "theme_advertisement_xml_md5";
    private static final String KEY_UPDATE_FILE_NAME = "update_file_name";
    private static final String KEY_TEMP_LIB_CLEARED_BUILD = "temp_lib_cleared_build";
    private static final String KEY_PRIVILEGE_DICT_INTERVAL = "privilege_dict_interval";
    private static final String KEY_PRIVILEGE_DICT_MAX_SIZE = "privilege_dict_max_size";
    private static final String KEY_PRIVILEGE_DICT_POSTPONE = "privilege_dict_postpone_time";

    private static final String[] INPUT_KEYS = { KEY_EMOJI, KEY_SUFFIX, KEY_SHOW_DETAIL,
            KEY_HOVER_SPEED, KEY_HWR_TIMEOUT, KEY_VIBRATION, KEY_DEFAULT_CANDIDATE_NUM,
            KEY_ALTERNATE_CANDIDATE_NUM, KEY_PORTRAIT_HANDWRITE_MODE, KEY_LANDSCAPE_HANDWRITE_MODE };
    private static final String[] DISPLAY_KEYS = { KEY_TEXT_SIZE_INDEX, KEY_LINE_WIDTH_LEVEL,
            KEY_LINE_WIDTH_CUSTOM, KEY_MAIN_SWITCH, KEY_SWITCH_A, KEY_SWITCH_B, KEY_VALUE1, KEY_VALUE2,
            KEY_CANDIDATE_SWITCH, KEY_FUNCTION_BG_COLOR };
    private static final String[] THEME_KEYS = { KEY_THEME_NAME, KEY_THEME_CURRENT_PATH,
            KEY_THEME_BACKUP_PATH, KEY_THEME_APPLIED, KEY_BG_REPEAT_X, KEY_BG_REPEAT_Y };

    private static SettingManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SettingManager(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** One instance per application; a null context stands for the running application. */
    public static synchronized SettingManager getInstance(Context context) {
        Context app = context != null ? context : SogouAppApplication.appContext;
        if (app != null && app.getApplicationContext() != null) {
            app = app.getApplicationContext();
        }
        if (instance == null || (app != null && instance.context != app)) {
            instance = new SettingManager(app);
        }
        return instance;
    }

    public static SettingManager getInstance() { return getInstance(null); }
    public static SettingManager getDefaultInstance() { return getInstance(null); }

    // ---- stored values ----

    private String getString(String key, String def) { return prefs.getString(key, def); }
    private void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    private int getInt(String key, int def) { return prefs.getInt(key, def); }
    private void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    private long getLong(String key, long def) { return prefs.getLong(key, def); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    public boolean containsKey(String key) { return prefs.contains(key); }

    private void remove(String[] keys, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** Puts into the caller's editor, or a new one; written out when commit is set or no editor was given. */
    private void putInto(SharedPreferences.Editor editor, boolean commit, String key, Object value) {
        SharedPreferences.Editor e = editor != null ? editor : prefs.edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else {
            e.putLong(key, (Long) value);
        }
        if (commit || editor == null) {
            e.commit();
        }
    }

    // ---- device values ----

    public String getAndroidID() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getAndroidVersion() { return Build.VERSION.RELEASE; }
    public int getSdkVersion() { return Build.VERSION.SDK_INT; }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getAppBuild() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public String getBuildVersion() { return getAppBuild(); }

    /** True when this build was installed over an earlier one. */
    public boolean isVersionUpdated() {
        PackageInfo info = packageInfo();
        return info != null && info.lastUpdateTime > info.firstInstallTime;
    }

    /** True once for each app build: the temporary library copies of the build before are stale. */
    public boolean shouldClearTempLibFiles() {
        String build = getAppBuild();
        if (build.equals(getString(KEY_TEMP_LIB_CLEARED_BUILD, ""))) {
            return false;
        }
        putString(KEY_TEMP_LIB_CLEARED_BUILD, build);
        return true;
    }

    private String telephonyValue(boolean subscriber) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String value = subscriber ? tm.getSubscriberId() : tm.getDeviceId();
            return value == null ? "" : value;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getIMEI() { return telephonyValue(false); }
    public String getImei() { return getIMEI(); }
    public String getImsi() { return telephonyValue(true); }

    public String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The newest last known location of the enabled providers; null when none or refused. */
    public Location getLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public Location getLastLocation() { return getLocation(); }
    public String getChannel() { return getString(KEY_CHANNEL, "default"); }
    public String getFromChannel() { return getChannel(); }

    // ---- dialogs ----

    /**
     * A dialog for the given context. Outside an Activity it is attached to the keyboard window,
     * and there is none (null) while the keyboard is not shown.
     */
    public AlertDialog createAlertDialog(Context ctx) {
        if (ctx instanceof Activity) {
            return new AlertDialog.Builder(ctx).create();
        }
        SogouIME ime = SogouIME.instance;
        if (ime == null || !ime.isInputViewShown()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(ime).create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.token = ime.getWindow().getWindow().getDecorView().getWindowToken();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    public AlertDialog createAlertDialog() { return createAlertDialog(context); }
    public AlertDialog createActionDialog(Activity activity) { return createAlertDialog(activity); }

    // ---- settings screen ----

    /** Stores the defaults of the options that the settings screen shows straight from its keys. */
    public void initSettings() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_EMOJI)) {
            editor.putBoolean(KEY_EMOJI, isEmojiEnabled());
        }
        if (!prefs.contains(KEY_SUFFIX)) {
            editor.putBoolean(KEY_SUFFIX, isSuffixEnabled());
        }
        if (!prefs.contains(KEY_FLOAT_MODE)) {
            editor.putBoolean(KEY_FLOAT_MODE, isFloatModeEnabled());
        }
        editor.apply();
    }

    public void restoreInputDefaults(boolean commit) { remove(INPUT_KEYS, commit); }
    public void restoreDisplayDefaults(boolean commit) { remove(DISPLAY_KEYS, commit); }
    public boolean isFirstLaunch() { return getBoolean(KEY_FIRST_LAUNCH, true); }
    public void setFirstLaunch(boolean first) { putBoolean(KEY_FIRST_LAUNCH, first); }
    public boolean isFloatModeEnabled() { return getBoolean(KEY_FLOAT_MODE, false); }
    public boolean getFloatMode() { return isFloatModeEnabled(); }
    public boolean isEmojiEnabled() { return getBoolean(KEY_EMOJI, true); }
    public boolean isSuffixEnabled() { return getBoolean(KEY_SUFFIX, true); }
    public void setShowDetail(String value) { putString(KEY_SHOW_DETAIL, value); }
    public void setHoverSpeed(int speed) { putInt(KEY_HOVER_SPEED, speed); }
    public void setHwrTimeout(int timeout) { putInt(KEY_HWR_TIMEOUT, timeout); }
    public void setVibrationEnabled(boolean enabled) { putBoolean(KEY_VIBRATION, enabled); }
    public void setNetworkFrequency(int frequency) { putInt("network_frequency", frequency); }
    public void setSettingsChanged(boolean changed) { putBoolean("settings_changed", changed); }
    public void setNeedsRefresh(boolean refresh) { putBoolean("needs_refresh", refresh); }
    public void setUpdateInterval(long interval) { putLong("update_interval", interval); }
    public long getLastUpdateTime() { return getLong("last_update_time", 0L); }
    public int getImeFunctionBgColor() { return getInt(KEY_FUNCTION_BG_COLOR, 0xFFFAFAFA); }

    /**
     * Fills names and values with the system's hardware keyboard layouts, when the system lets
     * them be read, and gives the selected layout: the stored one, else the first.
     */
    public String getKeyboardLayouts(List<String> names, List<String> values, ArrayList<String> raw) {
        try {
            Object inputManager = context.getSystemService(Context.INPUT_SERVICE);
            Object[] layouts = (Object[]) inputManager.getClass().getMethod("getKeyboardLayouts")
                    .invoke(inputManager);
            for (Object layout : layouts) {
                Class<?> type = layout.getClass();
                names.add((String) type.getMethod("getLabel").invoke(layout));
                values.add((String) type.getMethod("getDescriptor").invoke(layout));
                raw.add((String) type.getMethod("getCollection").invoke(layout));
            }
        } catch (Exception e) {
            // The layouts are a hidden system list: without it the lists stay empty.
        }
        return getString(KEY_KEYBOARD_LAYOUT, values.isEmpty() ? "" : values.get(0));
    }

    // ---- setting guide ----

    public void setDefaultCandidateNum(String value) { putString(KEY_DEFAULT_CANDIDATE_NUM, value); }
    public void setAlternateCandidateNum(String value) { putString(KEY_ALTERNATE_CANDIDATE_NUM, value); }

    /** The guide's own-keyboard choice: no candidate number is chosen. */
    public void DefaultIAme() {
        remove(new String[] { KEY_DEFAULT_CANDIDATE_NUM, KEY_ALTERNATE_CANDIDATE_NUM }, false);
    }

    // ---- keyboard popup ----

    public int getTextSizeIndex() { return getInt(KEY_TEXT_SIZE_INDEX, 4); }
    public int getLineWidthLevel() { return getInt(KEY_LINE_WIDTH_LEVEL, 5); }
    public void setLineWidthCustom(boolean custom) { putBoolean(KEY_LINE_WIDTH_CUSTOM, custom); }
    public boolean isMainSwitchOn() { return getBoolean(KEY_MAIN_SWITCH, true); }
    public boolean getSwitchA() { return getBoolean(KEY_SWITCH_A, true); }
    public void setSwitchA(boolean on) { putBoolean(KEY_SWITCH_A, on); }
    public boolean getSwitchB() { return getBoolean(KEY_SWITCH_B, true); }
    public void setSwitchB(boolean on) { putBoolean(KEY_SWITCH_B, on); }
    public int getValue1() { return getInt(KEY_VALUE1, 15); }
    public void setValue1(int value) { putInt(KEY_VALUE1, value); }
    public int getValue2() { return getInt(KEY_VALUE2, 15); }
    public void setValue2(int value) { putInt(KEY_VALUE2, value); }
    public boolean isCandidateSwitchOn() { return getBoolean(KEY_CANDIDATE_SWITCH, true); }
    public void setCandidateSwitch(boolean on) { putBoolean(KEY_CANDIDATE_SWITCH, on); }
    public String getPortraitHandwriteMode() { return getString(KEY_PORTRAIT_HANDWRITE_MODE, "1"); }
    public String getLandscapeHandwriteMode() { return getString(KEY_LANDSCAPE_HANDWRITE_MODE, "1"); }

    /** The symbol packs selected in the symbol panel, of file type "0" or "1". */
    public Set<String> getSymbolFiles(String fileType) {
        return prefs.getStringSet(KEY_SYMBOL_FILES + fileType, new HashSet<String>());
    }

    public void setSymbolFiles(String fileType, List<String> names) {
        prefs.edit().putStringSet(KEY_SYMBOL_FILES + fileType, new HashSet<String>(names)).apply();
    }

    // ---- themes ----

    public String getThemeName() { return getString(KEY_THEME_NAME, ""); }
    public String getThemeCurrentPath() { return getString(KEY_THEME_CURRENT_PATH, ""); }
    public void setThemeCurrentPath(String path) { putString(KEY_THEME_CURRENT_PATH, path); }
    public String getThemeBackupPath() { return getString(KEY_THEME_BACKUP_PATH, ""); }
    public void setThemeBackupPath(String path) { putString(KEY_THEME_BACKUP_PATH, path); }
    public void setThemeApplied(boolean applied) { putBoolean(KEY_THEME_APPLIED, applied); }
    public void clearTheme() { remove(THEME_KEYS, false); }

    /** The path of the theme now in use, recorded when a PC theme is applied. */
    public String modifyThemeForPc() { return getThemeCurrentPath(); }

    public boolean isBgRepeatX() { return getBoolean(KEY_BG_REPEAT_X, false); }
    public boolean isBgRepeatY() { return getBoolean(KEY_BG_REPEAT_Y, false); }
    public String getSkinRankDate() { return getString(KEY_SKIN_RANK_DATE, ""); }
    public void setSkinRankDate(String date) { putString(KEY_SKIN_RANK_DATE, date); }

    /** The skin rank request sends the date of the rank list held. */
    public String getSkinRankData() { return getSkinRankDate(); }

    public void setThemeAdvertisementReady(boolean ready) { putBoolean("theme_advertisement_ready", ready); }
    public void setThemeAdvertisementDate(String date) { putString("theme_advertisement_date", date); }
    public String getThemeAdvertisementXmlMd5() { return getString(KEY_THEME_AD_XML_MD5, ""); }
    public void setThemeAdvertisementXmlMd5(String md5) { putString(KEY_THEME_AD_XML_MD5, md5); }
    public void setWallpaperCheckTime(long time) { putLong("wallpaper_check_time", time); }
    public String getImageFileSuffix() { return getString("image_file_suffix", ""); }
    public String getCoreVersion() { return getString("core_version", ""); }
    public String getDictVersion() { return getString("dict_version", ""); }

    // ---- handwriting dictionaries: a key such as "v_s_11" is stored under its dictionary id, "11" ----

    private static String dictId(String key) { return key.substring(key.lastIndexOf('_') + 1); }

    /** True when the small dictionary copy was not made under this key, so it is to be copied again. */
    public boolean checkDictKey(String key) { return !key.equals(getString(dictId(key), null)); }
    public void saveDictKey(String key) { putString(dictId(key), key); }

    /** True when the installed large dictionary is not the one of this key. */
    public boolean checkLargeDictKey(String key) { return !key.equals(getString(dictId(key), null)); }
    public void setCellBinInfo(String key) { putString(dictId(key), key); }

    // ---- account and dictionary sync ----

    public String getAccountDisplayName() { return getString("account_display_name", ""); }
    public String getAccountAvatarUrl() { return getString("account_avatar_url", ""); }
    public void setAccountDisplayName(String name) { putString("account_display_name", name); }
    public void setAccountAvatarUrl(String url) { putString("account_avatar_url", url); }
    public String getUserName() { return getString("user_name", ""); }
    public String getPassword() { return getString("password", ""); }
    public String getUserID() { return getString(KEY_USER_ID, ""); }
    public String getUserId() { return getUserID(); }
    public String getHomeUrl() { return getString("home_url", ""); }
    public int getDictSyncCount() { return getInt("dict_sync_count", 0); }
    public String getDictSyncAccount() { return getSyncAccount(); }
    public String getBackupStatusText() { return getString(KEY_BACKUP_STATUS, ""); }
    public boolean hasBackupStatus() { return !TextUtils.isEmpty(getBackupStatusText()); }
    public void disableDictUpload() { putBoolean(KEY_DICT_UPLOAD, false); }
    public boolean isAutoUploadDictEnabled() { return getBoolean(KEY_DICT_UPLOAD, false); }
    public boolean isAutoSyncDictEnabled() { return getBoolean(KEY_DICT_UPLOAD, false); }
    public void cancelAutoSyncDict() { putBoolean(KEY_DICT_UPLOAD, false); }
    public boolean hasPcDictMerged() { return getBoolean("pc_dict_merged", false); }
    public boolean needSyncPcMerged() { return getBoolean(KEY_PC_MERGED_NEED_SYNC, false); }
    public void clearPcMergedSync() { putBoolean(KEY_PC_MERGED_NEED_SYNC, false); }

    /** The signed-in account and its token, as the sign-in keeps them; "" when nobody is signed in. */
    public String getSyncAccount() {
        String account = AccountPreferences.getInstance(context).getLoginAccount();
        return account != null ? account : "";
    }

    public String getSyncToken() { return AccountPreferences.getInstance(context).getSgid(); }

    public void setPersonCenterDataUploaded(boolean uploaded) {
        putBoolean("person_center_data_uploaded", uploaded);
    }

    public boolean isImportContactsEnabled() { return getBoolean("import_contacts", false); }

    // ---- background jobs ----

    public boolean isAlivePending() { return getBoolean(KEY_ALIVE_PENDING, false); }
    public void setAlivePending(boolean pending) { putBoolean(KEY_ALIVE_PENDING, pending); }
    public void setAliveInputPending(boolean pending) { putBoolean("alive_input_pending", pending); }
    public void setAliveAppPending(boolean pending) { putBoolean("alive_app_pending", pending); }
    public boolean isAliveOnMobileAllowed() { return getBoolean("alive_on_mobile", true); }
    public boolean isStatisticsPingEnabled() { return getBoolean("statistics_ping", true); }
    public long getLastPingTime() { return getLong("last_ping_time", 0L); }
    public void setLastPingTime(long time) { putLong("last_ping_time", time); }
    public void setLastDayStatisticsTime(long time) { putLong("last_day_statistics_time", time); }
    public boolean isOtherUpgradeEnabled() { return getBoolean("other_upgrade", true); }
    public void setLastOtherUpgradeTime(long time) { putLong("last_other_upgrade_time", time); }
    public boolean isPushEnabled() { return getBoolean("push_enabled", true); }
    public void setLastPushStartTime(long time) { putLong("last_push_start_time", time); }
    public void setLastRequestsTime(long time) { putLong("last_requests_time", time); }
    public void setLastWifiRequestsTime(long time) { putLong("last_wifi_requests_time", time); }
    public boolean isTestMobileNetEnabled() { return getBoolean("test_mobile_net", false); }
    public boolean isTestMobileNetUploaded() { return getBoolean("test_mobile_net_uploaded", false); }
    public void resetManualUpgradeTips() { remove(new String[] { "manual_upgrade_tips" }, false); }
    public void resetManualUpgradeTipsTime() { remove(new String[] { "manual_upgrade_tips_time" }, false); }
    public boolean isMmsAutoDownloadOnWifi() { return getBoolean("mms_auto_download_wifi", true); }
    public boolean isMmsAutoDownloadOnMobile() { return getBoolean("mms_auto_download_mobile", false); }

    /** Bytes; a negative limit means none. */
    public long getMmsAutoDownloadSizeLimit() { return getLong("mms_auto_download_size_limit", 300 * 1024L); }

    // ---- updates ----

    public String getUpdateFileName() { return getString(KEY_UPDATE_FILE_NAME, ""); }
    public void setUpdateFileName(String name) { putString(KEY_UPDATE_FILE_NAME, name); }
    public void setUpgradePackageReady(boolean ready) { putBoolean("upgrade_package_ready", ready); }
    public void setFullUpdateEnabled(boolean enabled) { putBoolean("full_update", enabled); }

    // ---- privilege dictionary: the caller's editor collects the values; the engine argument is
    // not consulted, the stored values stand ----

    public long getPrivilegeDictInterval(Object ime) {
        return getLong(KEY_PRIVILEGE_DICT_INTERVAL, 86400000L);
    }

    public void setPrivilegeDictInterval(long interval, SharedPreferences.Editor editor, boolean commit) {
        putInto(editor, commit, KEY_PRIVILEGE_DICT_INTERVAL, interval);
    }

    public int getPrivilegeDictMaxSize(Object ime) {
        return (int) getLong(KEY_PRIVILEGE_DICT_MAX_SIZE, 1024L);
    }

    public void setPrivilegeDictMaxSize(long size, SharedPreferences.Editor editor, boolean commit) {
        putInto(editor, commit, KEY_PRIVILEGE_DICT_MAX_SIZE, size);
    }

    public long getPrivilegeDictLastCheckTime() { return getLong("privilege_dict_last_check_time", 0L); }

    public void setPrivilegeDictLastCheckTime(long time, SharedPreferences.Editor editor, boolean commit) {
        putInto(editor, commit, "privilege_dict_last_check_time", time);
    }

    public void setPrivilegeDictChecked(boolean checked, SharedPreferences.Editor editor, boolean commit) {
        putInto(editor, commit, "privilege_dict_checked", checked);
    }

    public long getPrivilegeDictPostponeTime() { return getLong(KEY_PRIVILEGE_DICT_POSTPONE, 0L); }

    public void setPrivilegeDictPostponeTime(long time, SharedPreferences.Editor editor, boolean commit) {
        putInto(editor, commit, KEY_PRIVILEGE_DICT_POSTPONE, time);
    }

    // ---- values sent with the server requests (the engine argument is not consulted) ----

    public String getExpVirtualData() { return getString("exp_virtual_data", ""); }
    public String getExpHotData() { return getString("exp_hot_data", ""); }
    public String getExpPopData() { return getString("exp_pop_data", ""); }
    public String getExpPkgAdData() { return getString("exp_pkg_ad_data", ""); }
    public String getExpSymbolData() { return getString("exp_symbol_data", ""); }
    public String getExpSymbolHotData() { return getString("exp_symbol_hot_data", ""); }
    public String getExprIndexData() { return getString("expr_index_data", ""); }
    public String getExprRecommendData() { return getString("expr_recommend_data", ""); }
    public String getExprSpecialPageData() { return getString("expr_special_page_data", ""); }
    public String getNewExpressionData() { return getString("new_expression_data", ""); }
    public String getExpressionKeywordData() { return getString("expression_keyword_data", ""); }
    public String getVirtualAppRecomData() { return getString("virtual_app_recom_data", ""); }
    public String getPapayaRecomData() { return getString("papaya_recom_data", ""); }
    public String getPlatformAppsData() { return getString("platform_apps_data", ""); }
    public String getApiIndexData() { return getString("api_index_data", ""); }
    public String getThemeMainListData() { return getString("theme_main_list_data", ""); }
    public String getCellDictData() { return getString("cell_dict_data", ""); }
    public String getDad() { return getString("dad", ""); }
    public String getExtVersion() { return getString("ext_version", ""); }
    public String getHid() { return getString("hid", ""); }
    public String getWdsp() { return getString("wdsp", ""); }
    public String getUsid() { return getString("usid", ""); }
    public String getSn() { return getString("sn", ""); }
    public String getMn() { return getString("mn", ""); }
    public String getNetNotifiData() { return getString("net_notifi_data", ""); }
    public String getNetNotifiVcode() { return getString("net_notifi_vcode", ""); }
    public String getNetNotifiExist() { return getString("net_notifi_exist", ""); }
    public String getNetNotifiAction() { return getString("net_notifi_action", ""); }
    public String getNetNotifiXmlId() { return getString("net_notifi_xml_id", ""); }
    public String getNextPkgName(Object ime) { return getString("next_pkg_name", ""); }
    public String getNextType(Object ime) { return getString("next_type", ""); }
    public String getNextVersion() { return getString("next_version", ""); }
    public String getLastType() { return getString("last_type", ""); }
    public String getLastTime() { return getString("last_time", ""); }
    public String getCookieF() { return getString("cookie_f", ""); }
    public String getCookieI() { return getString("cookie_i", ""); }
    public String getCookieK() { return getString("cookie_k", ""); }
    public String getCookieL() { return getString("cookie_l", ""); }
    public String getCookieO() { return getString("cookie_o", ""); }
    public String getCookieQ() { return getString("cookie_q", ""); }
    public String getCookieS() { return getString("cookie_s", ""); }
    public String getCookieT() { return getString("cookie_t", ""); }
    public String getCookieV() { return getString("cookie_v", ""); }
    public String getCookieW() { return getString("cookie_w", ""); }
    public String getCookieY() { return getString("cookie_y", ""); }
    public boolean isLbsEnabled() { return getBoolean("lbs", false); }
    public boolean isLxEnabled() { return getBoolean("lx", false); }
    public boolean isLxPingEnabled() { return getBoolean("lx_ping", false); }
    public String getLxSwitch() { return getString("lx_switch", ""); }
    public String getFlx() { return getString("flx", ""); }
    public String getFlxPing() { return getString("flx_ping", ""); }
    public String getFlxSwitch() { return getString("flx_switch", ""); }
}
