package com.evrovan.inputmethod.settings.internet;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The usage counters sent with the daily ping. Every public instance field is a counter or value,
 * kept in the SharedPreferences file "statistics" under its field name.
 */
public class StatisticsData {
    private static final String PREFS_NAME = "statistics";
    private static final String PREVIOUS_DAY_PREFIX = "prev_";

    public static long sessionStartTime;
    public static long sessionEndTime;
    public static int latestRequestId;

    private static StatisticsData instance;
    private Context context;

    // day roll-over (AutoUpgradeReceiver)
    public int currentDayCount;
    public int currentDayTotal;
    public int currentDayTimes;
    public int lastDayCount;
    public int lastDayTotal;
    public int lastDayTimes;
    public String currentDayRecord = " ";
    public String currentDayExtraRecord = " ";
    public String lastDayRecord = " ";
    public String lastDayExtraRecord = " ";
    public String pcThemeNames = "";
    public int localHotdictAdCancelCount;

    // settings and dictionary screens
    public int settingsShowCount;
    public int feedbackClickCount;
    public int shareCount;
    public int shareClickCount;
    public int updateClickCount;
    public int themeResetCount;
    public boolean dictSettingChanged;
    public boolean dictUploadAllowed = true;

    // setting guide
    public int setFlowShowTime;
    public int clickSogouNoDefaultNotification;
    public int clickGuideDoneButton;
    public int clickSetButton;
    public int clickPickerButton;
    public int clickMGuide;
    public int default4Type;
    public int setACount;
    public int leavePage1;
    public int leavePage1BackTime;
    public int leavePage2;
    public int leavePage31;
    public int leavePage32;
    public int backAnnual;
    public int showPageThree;
    public String stayDuration = "";

    // home tabs and account
    public int homeRecommendTabClicks;
    public int homeSkinTabClicks;
    public int homeExpressionTabClicks;
    public int homeDictTabClicks;
    public int homeSettingsTabClicks;
    public int accountLoginPageShownTimes;
    public int lineLoginTimes;
    public int facebookLoginTimes;
    public int honorTabSelectCount;
    public int medalTabSelectCount;
    public int personCenterShareCount;
    public int personCenterShowMoreCount;
    public int personCenterDictCount;

    // keyboard switch view and settings popup
    public int reselectItem1Count;
    public int reselectItem6Count;
    public int switchItem3Count;
    public int switchItem4Count;
    public int switchItem7Mode0Count;
    public int switchItem7Mode2Count;
    public int switchItem8Mode0Count;
    public int switchItem8Mode2Count;
    public int lineWidthChangeCount;
    public int colorChangeCount;
    public int mainSwitchChangeCount;
    public int value1ChangeCount;
    public int value2ChangeCount;

    // hotwords, results and sharing
    public int hotwordsEntranceClickCount;
    public int hotwordsOpenUrlFromInputTimes;
    public int hotwordsOpenUrlFromInput3Times;
    public int hotwordsShareFromInputTimes;
    public int hotwordsShareFromInput3Times;
    public int inputHotwordsClickCount;
    public int input3HotwordsClickCount;
    public int inputShareCount;
    public int input3ShareCount;
    public int inputResultShareCount;
    public int input3ResultShareCount;
    public int inputResultOpenCount;
    public int input3ResultOpenCount;
    public int ts;

    // camera, OCR, symbols and voice
    public int rM;
    public int rN;
    public int rO;
    public int rP;
    public int rQ;
    public int rR;
    public int rS;
    public int rT;
    public int rU;
    public int rV;
    public int rW;
    public int rX;
    public int rY;
    public int rZ;
    public int sQ;
    public int sR;
    public int sS;
    public int decodeQRPicByClickingShareButton;
    public int cloudFallbackCount;
    public int cloudResultDroppedCount;
    public int voiceRecordCount;
    public int uploadCancelCount;
    public int uploadNoNetworkCount;

    private StatisticsData() {
    }

    /** One instance per application, loaded from the stored counters. */
    public static synchronized StatisticsData getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new StatisticsData();
            instance.context = app;
            instance.load(app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** The public instance fields: the counters and values that are stored and sent. */
    private static List<Field> valueFields() {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : StatisticsData.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(Field field, Object value) {
        try {
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load(SharedPreferences prefs) {
        Map<String, ?> stored = prefs.getAll();
        for (Field field : valueFields()) {
            if (stored.containsKey(field.getName())) {
                set(field, stored.get(field.getName()));
            }
        }
    }

    /** Puts every field under its name after the prefix. */
    private void store(SharedPreferences.Editor editor, String prefix) {
        for (Field field : valueFields()) {
            String key = prefix + field.getName();
            Object value = get(field);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, (String) value);
            }
        }
    }

    /** Stores every counter. */
    public void save(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        store(editor, "");
        editor.apply();
    }

    /**
     * The ping's parameters: "name=value" for each counter that is not zero, false or blank,
     * joined with "&".
     */
    public String getPingbackParams() {
        StringBuilder params = new StringBuilder();
        for (Field field : valueFields()) {
            Object value = get(field);
            boolean blank = value instanceof Number ? ((Number) value).longValue() == 0
                    : value instanceof Boolean ? !(Boolean) value
                    : value == null || value.toString().trim().length() == 0;
            if (blank) {
                continue;
            }
            if (params.length() > 0) {
                params.append('&');
            }
            try {
                params.append(field.getName()).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params.toString();
    }

    /**
     * Ends the day: the counters are kept as the previous day's under "prev_" keys, then start
     * again from their initial values, and both are stored.
     */
    public void rollOverDay() {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        store(editor, PREVIOUS_DAY_PREFIX);
        StatisticsData initial = new StatisticsData();
        for (Field field : valueFields()) {
            set(field, initial.get(field));
        }
        store(editor, "");
        editor.apply();
    }
}
