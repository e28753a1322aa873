/*
 * Settings activity for the input method: it loads a preference hierarchy from an XML resource,
 * looks up each preference by key, attaches change and click listeners that receive this activity,
 * and shows current values as summaries. The listeners and a message handler reach back into the
 * activity through the static accessors below. The activity, its handler and its listeners share
 * one int, actionDialogCode, which records a pending action. onResume runs that action and then
 * resets the code to 0, and onActivityResult clears it when a result is not OK. resetToDefaults
 * rewrites both the visible preferences and the stored values through one editor. onDestroy stops
 * running tasks, dismisses the dialog and releases shared singletons.
 */
package com.evrovan.inputmethod.sogou;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.Window;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.SogouPreferenceActivity;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.settings.ui.GestureReleasePreference;
import com.evrovan.inputmethod.settings.ui.RadioGroupPreference;
import com.evrovan.inputmethod.settings.ui.VolumeBarPreference;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.UploadFileInfo;
import unnamed.CommonSymbols;
import unnamed.CloudConfigManager;
import unnamed.RestoreTask;
import unnamed.BackupTask;
import unnamed.CloudTask;
import unnamed.FeedbackTask;
import unnamed.CloudUploadRequest;
import unnamed.FileUploadRequest;
import unnamed.DictDatabase;
import unnamed.FontLoader;
import unnamed.CandidateRangeTable;
import unnamed.ThemeFileChecker;
import unnamed.ImeStateHolder;
import unnamed.LayoutManager;
import unnamed.CandidateCoordinator;
import unnamed.ScreenSizeChangeListener;
import unnamed.KeyboardSoundChangeListener;
import unnamed.ThemeChangeListener;
import unnamed.VibrationChangeListener;
import unnamed.AutoSpaceClickListener;
import unnamed.FontSizeChangeListener;
import unnamed.KeyLayoutChangeListener;
import unnamed.EmojiClickListener;
import unnamed.AutoCorrectClickListener;
import unnamed.KeyboardLayoutChangeListener;
import unnamed.SettingsHandler;
import unnamed.PauseTask;
import unnamed.ComponentBuilder;
import unnamed.AccountModule;
import unnamed.ComponentProvider;
import unnamed.Injectable;
import unnamed.InjectorComponent;
import unnamed.AccountUtil;
import unnamed.AppLogger;
import unnamed.InputStatistics;

public class SogouIMESettings extends SogouPreferenceActivity implements Injectable {
    private PreferenceScreen updateScreen;
    
    private PreferenceScreen networkScreen;
    
    /**
     * Holds the last PreferenceScreen clicked, recorded in onPreferenceTreeClick before the click
     * is dispatched.
     */
    private Preference selectedPreference;
    /**
     * Becomes true in onCreate only after initPreferences has finished looking up the preferences.
     */
    private boolean initialized;
    private PreferenceScreen advancedScreen;
    private PreferenceScreen privacyScreen;
    
    private GestureReleasePreference gestureReleasePreference;
    
    private ListPreference fontSizePreference;
    
    private CheckBoxPreference autoCorrectPreference;
    
    private CheckBoxPreference predictionPreference;
    
    private CheckBoxPreference emojiPreference;
    private CheckBoxPreference suffixPreference;
    
    private CheckBoxPreference floatModePreference;
    
    /**
     * The three list preferences below use their current entry label as their summary, and
     * resetToDefaults updates that summary after it sets each value.
     */
    private ListPreference screenSizePreference;
    private ListPreference keyLayoutPreference;
    private ListPreference themePreference;
    
    /**
     * Stays null unless the device reports a hardware keyboard, because addLayoutPreferences
     * creates it only in that case.
     */
    private ListPreference keyboardLayoutPreference;
    
    private CheckBoxPreference keyboardSoundPreference;
    
    private CheckBoxPreference autoSpacePreference;
    private PreferenceScreen appearanceScreen;
    
    
    private VolumeBarPreference vibrationVolumePreference;
    
    
    private Preference aboutPreference;
    
    
    /**
     * Created by the setting manager in onCreate, and dismissed when the user leaves the activity
     * or it is destroyed.
     */
    private AlertDialog actionDialog;
    /**
     * Pending action code, where 0 means none. onResume maps 5 to a restore task, 6 to a cloud
     * task, and 7, 8, 9 and 10 to handler messages 3, 2, 4 and 6.
     */
    private int actionDialogCode;
    /**
     * A singleton obtained in onCreate, and released through DictDatabase.releaseInstance in
     * onDestroy when it is non-null.
     */
    private DictDatabase serviceHelper;
    private Context settingsContext;
    private VolumeBarPreference soundVolumePreference;
    
    /**
     * Built in onCreate. onResume posts message 0 to it on every resume, and onDestroy clears its
     * queue.
     */
    private SettingsHandler settingsHandler = null;
    
    /**
     * Long-running tasks that onDestroy stops when they are non-null. handlePreferenceClick
     * creates the feedback task lazily and reuses it.
     */
    private CloudTask cloudTask = null;
    private BackupTask backupTask = null;
    private RestoreTask restoreTask = null;
    private FeedbackTask feedbackTask = null;
    
    private PreferenceScreen feedbackScreen;
    
    private PreferenceScreen shareScreen;
    
    private CloudConfigManager dataManager;
    private SettingManager settingManager;
    /**
     * Built lazily by getComponent and reused for the life of the activity.
     */
    private InjectorComponent component;
    private PauseTask pauseTask;
    
    // Static accessors used by the listener and handler classes outside this activity.
    public static int setActionDialogCode(SogouIMESettings settings, int code) {
        // Returns the stored code, so a caller can assign it and use it in one expression.
        // onResume reads the code on the next resume.
        settings.actionDialogCode = code;
        return code;
    }
    
    public static AlertDialog getActionDialog(SogouIMESettings settings) {
        return settings.actionDialog;
    }
    
    /**
     * Replacing the dialog here means that onUserLeaveHint and onDestroy later dismiss the new
     * one.
     */
    public static AlertDialog setActionDialog(SogouIMESettings settings, AlertDialog dialog) {
        settings.actionDialog = dialog;
        return dialog;
    }
    
    public static CheckBoxPreference getFloatModePreference(SogouIMESettings settings) {
        return settings.floatModePreference;
    }
    
    public static CloudConfigManager getDataManager(SogouIMESettings settings) {
        return settings.dataManager;
    }
    
    public static DictDatabase getServiceHelper(SogouIMESettings settings) {
        return settings.serviceHelper;
    }
    
    public static SettingManager getSettingManager(SogouIMESettings settings) {
        return settings.settingManager;
    }
    
    public static GestureReleasePreference getGestureReleasePreference(SogouIMESettings settings) {
        return settings.gestureReleasePreference;
    }
    
    /**
     * Lets code outside the activity trigger the private resetToDefaults.
     */
    public static void resetSettingsToDefaults(SogouIMESettings settings) {
        settings.resetToDefaults();
    }
    
    public static CheckBoxPreference getAutoSpacePreference(SogouIMESettings settings) {
        return settings.autoSpacePreference;
    }
    
    public static CheckBoxPreference getPredictionPreference(SogouIMESettings settings) {
        return settings.predictionPreference;
    }
    
    public static CheckBoxPreference getEmojiPreference(SogouIMESettings settings) {
        return settings.emojiPreference;
    }
    
    public static CheckBoxPreference getSuffixPreference(SogouIMESettings settings) {
        return settings.suffixPreference;
    }
    
    /**
     * Setup order matters here. The title feature is requested before any content is set, the
     * setting manager and handler exist before the preferences are looked up, and first-launch
     * work runs only after the preferences exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Android requires window features to be requested before setContentView, which
    	// initPreferences calls.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Initialized before initPreferences, which reads Environment.LARGE_SCREEN_MODE_ENABLE and
        // Environment.isSmallScreen.
        Environment.initInstance(getApplicationContext());
        log("oncreate");
        
        // initPreferences passes this context to Environment.isSmallScreen.
        settingsContext = this;
        
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels a posted notification with this fixed id each time the settings screen is
        // created.
        nm.cancel(2131167550);

        settingManager = SettingManager.getInstance(this.getApplicationContext());
        // The dialog is created before initSettings and before the listeners that read it through
        // getActionDialog.
        actionDialog = settingManager.createActionDialog(this);
        settingManager.initSettings();
        
        settingsHandler = new SettingsHandler(this);
        initPreferences();
        
        initialized = true;
        actionDialogCode = 0;
        dataManager = CloudConfigManager.getInstance(this.getApplicationContext());
        serviceHelper = DictDatabase.getInstance(this.getApplicationContext());
        // populateKeyboardLayoutList runs while the first-launch flag is still true, so it saves
        // the default hardware layout. The flag is cleared only after that, and reversing the two
        // calls would skip the save.
        if (settingManager.isFirstLaunch()) {
            populateKeyboardLayoutList();
            settingManager.setFirstLaunch(false);
            if (!settingManager.isFloatModeEnabled()) {
                // On a first launch with float mode off, the handler is asked to handle message 3.
                settingsHandler.sendEmptyMessage(3);
            }
        }
        // Injection runs last, once the activity's own fields are set up.
        injectDependencies();
        
        Environment.collectGarbageLegacy();
    }
    
    private void injectDependencies() {
        // Fills the members that the component is declared to inject into this activity.
        getComponent().inject(this);
    }
    
    /**
     * Requires the Application object to implement ComponentProvider, or the cast throws
     * ClassCastException. The component is built on the first call only.
     */
    @Override
    public InjectorComponent getComponent() {
        if (component == null) {
            component = ComponentBuilder.builder()
                    .componentProvider(((ComponentProvider) getApplication()).getComponent())
                    .accountModule(new AccountModule(SogouIMESettings.this))
                    .build();
        }
        return component;
    }
    
    /**
     * super.onDestroy runs first. Background tasks are then stopped, the dialog is released, and
     * each screen and custom preference is emptied or released and its reference dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (cloudTask != null) {
            cloudTask.stop();
            cloudTask = null;
        }
        if (backupTask != null) {
            backupTask.stop();
            backupTask = null;
        }
        if (restoreTask != null) {
            restoreTask.stop();
            restoreTask = null;
        }
        if (feedbackTask != null) {
            feedbackTask.stop();
            feedbackTask = null;
        }
        
        // A dialog still showing when its activity dies leaks its window, so it is dismissed
        // before the key listener is cleared and the reference dropped.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
        if (actionDialog != null) {
            actionDialog.setOnKeyListener(null);
            actionDialog = null;
        }
        
        if (feedbackScreen != null) {
            feedbackScreen.removeAll();
            feedbackScreen = null;
        }
        if (advancedScreen != null) {
            advancedScreen.removeAll();
            advancedScreen = null;
        }
        if (privacyScreen != null) {
            privacyScreen.removeAll();
            privacyScreen = null;
        }
        if (inputScreen != null) {
            inputScreen.removeAll();
            inputScreen = null;
        }
        if (shareScreen != null) {
            shareScreen.removeAll();
            shareScreen = null;
        }
        // The volume, vibration and gesture preferences have their own release methods, which are
        // called here before the references are dropped.
        if (soundVolumePreference != null) {
            soundVolumePreference.release();
            soundVolumePreference = null;
        }
        if (networkScreen != null) {
            networkScreen.removeAll();
            networkScreen = null;
        }
        if (appearanceScreen != null) {
            appearanceScreen.removeAll();
            appearanceScreen = null;
        }
        if (updateScreen != null) {
            updateScreen.removeAll();
            updateScreen = null;
        }
        if (vibrationVolumePreference != null) {
            vibrationVolumePreference.release();
            vibrationVolumePreference = null;
        }
        if (gestureReleasePreference != null) {
            gestureReleasePreference.release();
            gestureReleasePreference = null;
        }
        
        if (dataManager != null) {
            dataManager.release();
            dataManager = null;
        }
        
        // The root screen is emptied too, because the sub-screens above are only some of its
        // children.
        PreferenceScreen ps = this.getPreferenceScreen();
        if (ps != null) {
            ps.removeAll();
        }
        
        // The network settings manager is an application-wide singleton. Its upload info is
        // cleared only when it is a FileUploadRequest or a CloudUploadRequest, and other kinds
        // stay in place.
        if (NetWorkSettingInfoManager.getInstance(getApplicationContext()).getUploadFileInfo()
                instanceof FileUploadRequest
                || NetWorkSettingInfoManager.getInstance(getApplicationContext()).getUploadFileInfo()
                        instanceof CloudUploadRequest) {
            NetWorkSettingInfoManager.getInstance(getApplicationContext()).setUploadFileInfo((UploadFileInfo) null);
        }
        
        // The shared instance is released only if this activity obtained it in onCreate.
        if (serviceHelper != null) {
            DictDatabase.releaseInstance();
            serviceHelper = null;
        }
        
        keyboardLayoutPreference = null;
        selectedPreference = null;
        aboutPreference = null;
        screenSizePreference = null;
        keyboardSoundPreference = null;
        autoSpacePreference = null;
        predictionPreference = null;
        emojiPreference = null;
        floatModePreference = null;
        autoCorrectPreference = null;
        settingManager = null;
        dataManager = null;
        serviceHelper = null;
        themePreference = null;
        
        if (settingsHandler != null) {
            // Passing null removes every pending message and callback, so none of them runs
            // against the destroyed activity.
            settingsHandler.removeCallbacksAndMessages(null);
            settingsHandler = null;
        }
        
        log("onDestroy");
        Environment.collectGarbage();
    }
    
    @Override
    public void onUserLeaveHint() {
        BackgroundService.getInstance(this.getApplicationContext()).cancelForeground();
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The flag is written with commit, which is synchronous, so it is stored before onPause
        // returns.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getString(R.string.force_layout_refresh_key), true);
        editor.commit();
        if (pauseTask != null) {
            pauseTask.pause();
        }
        
        log("onPause");
    }
    
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference instanceof PreferenceScreen) {
            selectedPreference = preference;
            handlePreferenceClick(preference);
        }
        if (preference instanceof RadioGroupPreference) {
            RadioGroupPreference groupPreference = (RadioGroupPreference) preference;
            if (groupPreference.getGroupKey().equals(getResources().getString(R.string.network_frequency_key))) {
                log("frequency: " + groupPreference.getSelectedValue());
                // Integer.parseInt throws NumberFormatException if the selected value is not a
                // decimal integer, such as an empty string.
                settingManager.setNetworkFrequency(Integer.parseInt(groupPreference.getSelectedValue()));
            }
            
        }
        
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
    
    @Override
    public void onResume() {
        // Message 0 goes to the handler on every resume. The pending code is then acted on once
        // and reset, and the visible preferences are re-synced with stored settings that may have
        // changed while the activity was away.
        super.onResume();
        
        log("[[onResume]] mActionDialog = " + actionDialogCode);
        
        settingsHandler.sendEmptyMessage(0);
        
        // Continue the action that was pending when the activity was left.
        if (actionDialogCode == 5) {
            new RestoreTask(this).start();
        } else if (actionDialogCode == 6) {
            new CloudTask(this).start();
        } else if (actionDialogCode == 7) {
            settingsHandler.sendEmptyMessage(3);
        } else if (actionDialogCode == 8) {
            settingsHandler.sendEmptyMessage(2);
        } else if (actionDialogCode == 9) {
            settingsHandler.sendEmptyMessage(4);
        } else if (actionDialogCode == 10) {
            settingsHandler.sendEmptyMessage(6);
        }
        
        // Resetting the code here means each pending action runs only on the first resume after it
        // was set.
        actionDialogCode = 0;
        // Float mode can be changed outside this screen, so the checkbox is re-read from the
        // setting manager on each resume.
        floatModePreference.setChecked(SettingManager.getInstance(getApplicationContext()).isFloatModeEnabled());
        refreshUpdateInfo();
        populateKeyboardLayoutList();
        
        loadSharedPreferences();
        
        boolean isEmojiEnable = settingManager.isEmojiEnabled();
        boolean isSuffixEnable = settingManager.isSuffixEnabled();
        
        // The suffix option depends on emoji. It is enabled only while emoji is on, but its
        // checked state follows its own stored setting either way.
        if (isEmojiEnable) {
            emojiPreference.setChecked(true);
            suffixPreference.setEnabled(true);
            suffixPreference.setShouldDisableView(false);
            
        } else {
            emojiPreference.setChecked(false);
            suffixPreference.setEnabled(false);
            suffixPreference.setShouldDisableView(true);
        }
        if (isSuffixEnable) {
            suffixPreference.setChecked(true);
        } else {
            suffixPreference.setChecked(false);
        }
        // This counter increases once per resume, not once per creation.
        StatisticsData.getInstance(getApplicationContext()).settingsShowCount++;
    }
    
    private void loadSharedPreferences() {
        getPreferenceManager().getSharedPreferences();
    }
    
    /**
     * Emptied and cleared in onDestroy together with the other screens.
     */
    private PreferenceScreen inputScreen;
    
    private void refreshUpdateInfo() {
        PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        showLastUpdateTime();
    }
    
    private void initPreferences() {
        // setContentView supplies the panel layout before the preference XML is added. Each
        // findPreference result is cast to the type its key is expected to have, so a missing key
        // causes a NullPointerException on first use, and a type mismatch in the XML causes a
        // ClassCastException.
        log("init preference view for the sogou settings");
        setContentView(R.layout.sogou_preference_panel);
        addPreferencesFromResource(2131099658);
        
        advancedScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.pref_ps_advanced));
        privacyScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.pref_ps_privacy));
        shareScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.pref_ps_share));
        feedbackScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.pref_ps_feedback));
        
        soundVolumePreference = (VolumeBarPreference) findPreference(getResources().getString(
                R.string.pref_svb_voice_volume));
        
        screenSizePreference = (ListPreference) findPreference(getResources().getString(
                R.string.pref_sogou_lp_screensize));
        // getEntry returns the label that matches the stored value, or null when no entry value
        // matches it.
        screenSizePreference.setSummary(screenSizePreference.getEntry());
        screenSizePreference.setOnPreferenceChangeListener(new ScreenSizeChangeListener(this));
        
        // In large-screen mode, both screen size and sound volume are greyed out and cannot be
        // changed.
        if (Environment.LARGE_SCREEN_MODE_ENABLE) {
            screenSizePreference.setEnabled(false);
            screenSizePreference.setShouldDisableView(true);
            soundVolumePreference.setEnabled(false);
            soundVolumePreference.setShouldDisableView(true);
        }
        
        networkScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.pref_ps_network));
        aboutPreference = (Preference) findPreference(getResources().getString(R.string.pref_p_about));
        updateScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.pref_ps_update));
        
        keyboardSoundPreference = (CheckBoxPreference) findPreference(getString(R.string.pref_sogou_cpb_keyboard_sound));
        keyboardSoundPreference.setOnPreferenceChangeListener(new KeyboardSoundChangeListener(this));
        
        themePreference = (ListPreference) findPreference(getResources().getString(R.string.pref_sogou_lp_theme));
        themePreference.setSummary(themePreference.getEntry());
        themePreference.setOnPreferenceChangeListener(new ThemeChangeListener(this));
        
        vibrationVolumePreference = (VolumeBarPreference) findPreference(getResources().getString(
                R.string.pref_sogou_vb_vibration_volume));
        gestureReleasePreference = (GestureReleasePreference) findPreference(getResources().getString(
                R.string.pref_sogou_gl_gesture_release_delay));
        
        // The color is stored as a hex string and parsed by Long.decode, which accepts the 0x
        // prefix. Long is needed because the default, 0xFF000000, is 4278190080, which is too
        // large for an int. intValue keeps the low 32 bits, which gives -16777216, opaque black as
        // an ARGB int.
        SharedPreferences settings = getPreferenceManager().getSharedPreferences();
        long _color = Long
                .decode(settings.getString(
                        getResources().getString(R.string.pref_sogou_lp_gesture_preview_color), "0xFF000000"))
                .intValue();
        gestureReleasePreference.setColor((int) _color);
        
        vibrationVolumePreference.setOnPreferenceChangeListener(new VibrationChangeListener(this));
        
        appearanceScreen = (PreferenceScreen) findPreference(getResources().getString(
                R.string.pref_ps_input_customization));
        
        // The vibration and gesture preferences are turned on together through this one helper.
        setPreferencesEnabled(true);
        autoSpacePreference = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_cpb_auto_space_if_select_candidate));
        autoSpacePreference.setOnPreferenceClickListener(new AutoSpaceClickListener(this));
        fontSizePreference = (ListPreference) findPreference(getResources().getString(
                R.string.pref_sogou_lp_font_size_preview));
        fontSizePreference.setSummary(fontSizePreference.getEntry());
        fontSizePreference.setOnPreferenceChangeListener(new FontSizeChangeListener(this));
        
        keyLayoutPreference = (ListPreference) findPreference(getResources().getString(
                R.string.pref_sogou_lp_keyboard_landscape_style));
        keyLayoutPreference.setSummary(keyLayoutPreference.getEntry());
        keyLayoutPreference.setOnPreferenceChangeListener(new KeyLayoutChangeListener(this));
        
        predictionPreference = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_cpb_phrase_prediction));
        emojiPreference = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_sogou_cpb_use_emoji));
        emojiPreference.setOnPreferenceClickListener(new EmojiClickListener(this));
        suffixPreference = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_sogou_cpb_present_suggest_when_input_string));
        floatModePreference = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_sogou_cpb_float_mode));
        floatModePreference.setChecked(SettingManager.getInstance(getApplicationContext()).isFloatModeEnabled());
        autoCorrectPreference = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_cpb_auto_correct));
        autoCorrectPreference.setOnPreferenceClickListener(new AutoCorrectClickListener(this));
        // Auto-correct is disabled on small screens and in large-screen mode. In either case the
        // view is greyed out rather than hidden.
        if (Environment.isSmallScreen(settingsContext) || Environment.LARGE_SCREEN_MODE_ENABLE) {
            autoCorrectPreference.setEnabled(false);
            autoCorrectPreference.setShouldDisableView(true);
        }
        // Runs last, because it appends to a screen that the XML above has already loaded.
        addLayoutPreferences();
    }
    
    private void setPreferencesEnabled(boolean enabled) {
        vibrationVolumePreference.setEnabled(enabled);
        gestureReleasePreference.setEnabled(enabled);
    }
    
    /**
     * A hardware keyboard is assumed whenever the configuration does not report KEYBOARD_NOKEYS.
     * Only then is a category and a layout list created and appended to the input options screen.
     * populateKeyboardLayoutList and resetToDefaults repeat the same check before they touch the
     * list.
     */
    private void addLayoutPreferences() {
        boolean useHardKeyboard = !(getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS);
        if (useHardKeyboard) {
            PreferenceCategory category = new PreferenceCategory(this);
            category.setTitle(R.string.physical_keyboard_layout_category);
            keyboardLayoutPreference = new ListPreference(this);
            keyboardLayoutPreference.setTitle(R.string.keyboard_layout);
            keyboardLayoutPreference.setKey(getString(R.string.pref_keyboard_layout));
            keyboardLayoutPreference.setDialogTitle(R.string.keyboard_layout);
            keyboardLayoutPreference.setOnPreferenceChangeListener(new KeyboardLayoutChangeListener(this));
            
            PreferenceScreen inputScreen = (PreferenceScreen) this.getPreferenceScreen().findPreference(
                    getResources().getString(R.string.pref_ps_input_options));
            inputScreen.addPreference(category);
            inputScreen.addPreference(keyboardLayoutPreference);
            
        }
    }
    
    private void populateKeyboardLayoutList() {
        // The same hardware-keyboard check as in addLayoutPreferences, so keyboardLayoutPreference
        // is non-null whenever this branch runs.
        boolean useHardKeyboard = !(getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS);
        if (useHardKeyboard) {
            List<String> names = new ArrayList<String>();
            List<String> values = new ArrayList<String>();
            ArrayList<String> rawNames = new ArrayList<String>();
            // The setting manager fills the parallel name and value lists and returns the value to
            // select. Entry i of names is the label for entry i of values.
            String defKeyboard = settingManager.getKeyboardLayouts(names, values, rawNames);
            // Only on a first launch is the default layout saved under the undefined-layout key.
            // resetToDefaults reads it back from there.
            if (settingManager.isFirstLaunch()) {
                SharedPreferences.Editor edit = getPreferenceManager().getSharedPreferences().edit();
                edit.putString(getString(R.string.default_undefined_physical_hardware_keyboard_layout), defKeyboard);
                edit.commit();
            }
            // The value is set before the entries. The summary is computed last, after both the
            // value and the entries exist.
            keyboardLayoutPreference.setValue(defKeyboard);
            keyboardLayoutPreference.setEntries(names.toArray(new String[names.size()]));
            keyboardLayoutPreference.setEntryValues(values.toArray(new String[values.size()]));
            keyboardLayoutPreference.setSummary(keyboardLayoutPreference.getEntry());
        }
    }
    
    private void handlePreferenceClick(Preference preference) {
        // Feedback reuses one lazily created task. Share starts the send intent only when some
        // activity or service can handle it. Update sets pending code 8 and posts message 2 at
        // once.
        if (preference.equals(feedbackScreen)) {
            StatisticsData.getInstance(getApplicationContext()).feedbackClickCount++;
            if (feedbackTask == null) {
                feedbackTask = new FeedbackTask(this);
            }
            feedbackTask.start();
        } else if (preference.equals(shareScreen)) {
            StatisticsData.getInstance(getApplicationContext()).shareCount++;
            StatisticsData.getInstance(getApplicationContext()).shareClickCount++;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));
            // Checking first avoids the ActivityNotFoundException that startActivity throws when
            // nothing matches the intent.
            if (Environment.checkActivityAvailable(this.getApplicationContext(), intent, null)
                    || Environment.checkServiceAvailable(this.getApplicationContext(), intent, null)) {
                startActivity(intent);
            }
        } else if (preference.equals(updateScreen)) {
            // Code 8 stays set after the message is posted. If the activity is left and resumed
            // before the code is cleared, onResume posts message 2 again.
            actionDialogCode = 8;
            settingsHandler.sendEmptyMessage(2);
            StatisticsData.getInstance(getApplicationContext()).updateClickCount++;
        }
    }
    
    private void showLastUpdateTime() {
        long lastUpdate = SettingManager.getInstance(getApplicationContext()).getLastUpdateTime();
        // A stored time of zero or less is treated as never updated.
        if (lastUpdate > 0) {
            new Date(lastUpdate);
            new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers results before onResume, so clearing the code on any non-OK result
        // stops onResume from continuing that action.
        if (resultCode != RESULT_OK) {
            actionDialogCode = 0;
        }
        
    }
    
    private void resetToDefaults() {
        // A single editor collects all stored defaults. It is applied once partway through, and
        // committed twice at the end, so the function-bar color is written in a separate commit
        // after everything else.
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(getResources().getString(2131167547), "3");
        
        VolumeBarPreference prefVoiceVolume = (VolumeBarPreference) findPreference(getResources().getString(
                R.string.pref_svb_voice_volume));
        // The volume default is written both to the visible bar and to the stored key, so the
        // screen and the stored value agree.
        int volume = 4;
        prefVoiceVolume.setProgress(volume);
        edit.putInt(getResources().getString(R.string.pref_svb_voice_volume), volume);
        edit.apply();
        
        CheckBoxPreference prefSmartPrompt = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_cpb_auto_space_if_select_candidate));
        prefSmartPrompt.setChecked(true);
        
        CheckBoxPreference prefPhrasePrediction = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_cpb_phrase_prediction));
        boolean isPredictionEnable = false;
        prefPhrasePrediction.setChecked(isPredictionEnable);
        prefPhrasePrediction.setEnabled(true);
        
        // The stored long-press timeout is reset to 0.
        edit.putInt(getResources().getString(R.string.pref_vpb_skb_long_press_timeout_preview), 0);
        
        CheckBoxPreference prefEnableEmoji = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_sogou_cpb_use_emoji));
        boolean isEmojiEnable = true;
        prefEnableEmoji.setChecked(isEmojiEnable);
        
        CheckBoxPreference prefShowDetail = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_sogou_cpb_present_suggest_when_input_string));
        boolean isSuffixEnable = true;
        prefShowDetail.setChecked(isSuffixEnable);
        prefShowDetail.setEnabled(true);
        
        // The show-detail setting is passed as the string form of 0.
        SettingManager.getInstance(getApplicationContext())
                .setShowDetail(String.valueOf(0));
        
        CheckBoxPreference prefSmartSymbol = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_sogou_cpb_use_smart_symbol));
        boolean isSmartSymbolEnable = true;
        prefSmartSymbol.setChecked(isSmartSymbolEnable);
        
        CheckBoxPreference prefCloudTransfer = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_cpb_rapid_update_language_model));
        boolean isImmediateUpdate = true;
        prefCloudTransfer.setChecked(isImmediateUpdate);
        
        CheckBoxPreference prefCloudPrediction = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_cpb_cloud_prediction));
        boolean isCloudPredictEnable = false;
        prefCloudPrediction.setChecked(isCloudPredictEnable);
        
        CheckBoxPreference prefShieldSelfDict = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_cpb_shield_self_dict));
        boolean isSelfDictDisable = false;
        prefShieldSelfDict.setChecked(isSelfDictDisable);
        
        CheckBoxPreference prefSoundVibrate = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_sogou_cpb_keyboard_sound));
        boolean isKeyboardSoundEnable = true;
        prefSoundVibrate.setChecked(isKeyboardSoundEnable);
        
        // The candidate range table is cleared only when the user symbol file existed and was
        // deleted.
        File symUser = new File(Environment.FILES_DIR + "/symuser.xml");
        if (symUser.exists()) {
            symUser.delete();
            CandidateRangeTable.clear();
        }
        
        File symCommon = new File(Environment.FILES_DIR + "/symcommon.xml");
        if (symCommon.exists()) {
            symCommon.delete();
        }
        // The common symbols are cleared whether or not their file existed.
        CommonSymbols.getInstance(getApplicationContext()).clearCommonSymbols();
        // The input method instance is static and is null while the service is not running, so
        // each use below checks it first.
        if (SogouIME.instance != null) {
            SogouIME.instance.resetSymbolCache(true);
        }
        CheckBoxPreference prefManualKeyboard = (CheckBoxPreference) findPreference(getResources().getString(
                R.string.pref_enable_manual_keyboard));
        boolean isManualKeyboardPreview = true;
        prefManualKeyboard.setChecked(isManualKeyboardPreview);
        VolumeBarPreference prefHoverVolume = (VolumeBarPreference) findPreference(getResources().getString(
                R.string.pref_hover_mode_browsing_speed));
        prefHoverVolume.setProgress(SettingManager.DEFAULT_HOVER_SPEED);
        edit.putInt(getResources().getString(R.string.pref_hover_mode_browsing_speed),
                SettingManager.DEFAULT_HOVER_SPEED);
        // The setting manager receives 1 here, while the preference and the stored key get
        // DEFAULT_HOVER_SPEED.
        SettingManager.getInstance(getApplicationContext()).setHoverSpeed(1);
        
        VolumeBarPreference prefHwrTimeout = (VolumeBarPreference) findPreference(getResources().getString(
                R.string.pref_hwr_view_timeout_browsing_speed));
        prefHwrTimeout.setProgress(15);
        edit.putInt(getResources().getString(R.string.pref_hwr_view_timeout_browsing_speed), 15);
        SettingManager.getInstance(getApplicationContext()).setHwrTimeout(1);
        
        if (SogouIME.instance != null) {
            SogouIME.instance.setHoverSpeed(SettingManager.DEFAULT_HOVER_SPEED);
            SogouIME.instance.setDisplayMode(15);
        }
        
        SettingManager.getInstance(getApplicationContext()).restoreInputDefaults(true);
        SettingManager.getInstance(getApplicationContext()).restoreDisplayDefaults(true);
        
        // The default screen size value depends on the mode: "3" in large-screen mode, "1"
        // otherwise.
        if (Environment.LARGE_SCREEN_MODE_ENABLE) {
            screenSizePreference.setValue("3");
        } else {
            screenSizePreference.setValue("1");
        }
        screenSizePreference.setSummary(screenSizePreference.getEntry());
        
        // The hardware layout is restored from the default saved on first launch. The fallback is
        // an empty string if none was ever saved.
        boolean useHardKeyboard = !(getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS);
        if (useHardKeyboard) {
            String defaultHardLayout = prefs.getString(
                    getString(R.string.default_undefined_physical_hardware_keyboard_layout), "");
            edit.putString(getString(R.string.pref_keyboard_layout), defaultHardLayout);
            keyboardLayoutPreference.setValue(defaultHardLayout);
            keyboardLayoutPreference.setSummary(keyboardLayoutPreference.getEntry());
        }
        
        fontSizePreference.setValue(SettingManager.DEFAULT_FONT_SIZE);
        fontSizePreference.setSummary(fontSizePreference.getEntry());
        
        keyLayoutPreference.setValue(SettingManager.DEFAULT_KEYBOARD_LANDSCAPE_STYLE);
        keyLayoutPreference.setSummary(keyLayoutPreference.getEntry());
        
        themePreference.setValue("3");
        themePreference.setSummary(themePreference.getEntry());
        
        // Parses the same hex string as initPreferences, giving -16777216, and writes the string
        // form back so the two stay consistent.
        gestureReleasePreference.setColor(Long.decode("0xFF000000").intValue());
        edit.putString(getResources().getString(R.string.pref_sogou_lp_gesture_preview_color), "0xFF000000");
        
        vibrationVolumePreference.setProgress(5);
        edit.putInt(getResources().getString(R.string.pref_sogou_vb_vibration_volume), 5);
        SettingManager.getInstance(getApplicationContext()).setVibrationEnabled(
                true);
        
        int _delay = 10;
        gestureReleasePreference.setReleaseDelay(_delay);
        edit.putLong(getResources().getString(R.string.pref_sogou_gl_gesture_release_delay),
                1000L);
        
        // The font is reloaded, and the running input method told its layout changed, only when
        // FontLoader reports that a load is needed.
        if (FontLoader.needsLoad()) {
            FontLoader.loadFont(getApplicationContext());
            if (SogouIME.instance != null) {
                SogouIME.instance.onKeyboardLayoutChanged(true);
            }
        }
        
        // A non-empty value under this key means a theme is applied. This branch clears the theme
        // state and the key, and turns off both promoted-theme flags.
        String theme = prefs.getString(getResources().getString(2131167659), "");
        if (!theme.equals("")) {
            ThemeFileChecker.check(this.getApplicationContext(), "");
            ImeStateHolder.getInstance().setValue("");
            SettingManager.getInstance(this.getApplicationContext()).clearTheme();
            SettingManager.getInstance(getApplicationContext())
                    .setThemeApplied(false);
            CandidateCoordinator.getInstance(getApplicationContext()).setActive(true);
            // If the keyboard is not on screen, the candidate view is refreshed while active and
            // then deactivated. Otherwise the input method is asked to hide itself. The else
            // branch is reached only when the instance is non-null and its input view is shown.
            if (!(SogouIME.instance != null && SogouIME.instance.isInputViewShown())) {
                CandidateCoordinator.getInstance(getApplicationContext()).setVisible(true);
                if (SogouIME.instance != null) {
                    SogouIME.instance.onKeyboardLayoutChanged(false);
                }
                CandidateCoordinator.getInstance(getApplicationContext()).refresh();
                CandidateCoordinator.getInstance(getApplicationContext()).setActive(false);
            } else {
                SogouIME.instance.requestHideSelf(0);
            }
            edit.putString(getResources().getString(2131167659), "");
            edit.putBoolean(getResources()
                    .getString(R.string.pref_sogou_promoted_theme_enablebook_key), false);
            edit.putBoolean(getResources().getString(R.string.pref_sogou_promoted_theme_bookmark_key), false);
            
            StatisticsData.getInstance(getApplicationContext()).themeResetCount++;
            InputStatistics.record(this.getApplicationContext());
        }
        
        SettingManager.getInstance(getApplicationContext()).setSettingsChanged(false);
        
        edit.putBoolean(getString(R.string.force_layout_refresh_key), true);
        edit.putBoolean(getString(R.string.sogou_safe_measure_for_textview_key), true);
        edit.putBoolean(getString(2131167529), false);
        
        // When float mode is supported, its flags are cleared, the layout and pairing types are
        // set to -1, and the layout manager is released so it rebuilds from these values.
        if (Environment.FLOAT_MODE_ENABLE) {
            edit.putBoolean(getResources().getString(2131167423), false);
            edit.putBoolean(getResources().getString(R.string.pref_sogou_cpb_symbol_paring), false);
            edit.putInt(getResources().getString(R.string.pref_sogou_lp_float_mode_type), -1);
            edit.putInt(getResources().getString(R.string.pref_sogou_lp_symbol_paring_type), -1);
            edit.putInt(getResources().getString(R.string.pref_sogou_lp_left_hand_default_type), -1);
            edit.putInt(getResources().getString(R.string.pref_sogou_lp_right_hand_default_type), -1);
            
            LayoutManager.getInstance(getApplicationContext()).release();
        }
        edit.commit();
        
        // Set after the commit, so the stored defaults are already written when the refresh is
        // requested.
        SettingManager.getInstance(getApplicationContext()).setNeedsRefresh(true);
        
        // The update interval changes only when the account is reported expired.
        if (AccountUtil.isExpired(getApplicationContext()))
            SettingManager.getInstance(getApplicationContext())
                    .setUpdateInterval(604800000L);
        
        // Color.parseColor reads #AARRGGBB. The value is stored, and also pushed to Environment,
        // so the function bar uses it without re-reading preferences.
        int parseColor = Color.parseColor("#FFFAFAFA");
        edit.putInt(getString(R.string.sogou_functionbar_bg_color_key), parseColor);
        edit.commit();
        Environment.setFunctionBgColor(parseColor);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Long presses of the menu key are swallowed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Defaults to true, so if reading the private flags field fails, the menu key is still
            // treated as a long press and swallowed.
            boolean isLongPress = true;
            try {
                Field field = event.getClass().getDeclaredField("mFlags");
                field.setAccessible(true);
                // The long-press bit is tested in the event's flags, and returning true consumes
                // the key so the activity does not handle it.
                isLongPress = (field.getInt(event) & KeyEvent.FLAG_LONG_PRESS) != 0;
            } catch (Exception e) {
                System.err.println(e);
            }
            if (isLongPress) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private static void log(String message) {
        // Every message is tagged with the activity's name.
        AppLogger.log("SogouIMESettings", message);
    }
    
}
