package com.evrovan.inputmethod.sogou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.evrovan.inputmethod.settings.ui.RadioGroupPreference;
import com.evrovan.inputmethod.settings.ui.VolumeBarPreference;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BackupTask;
import unnamed.DictDatabase;

/** The settings screen: values shown and written, listeners, items, pending codes and the reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    static <T extends Preference> T pref(SogouIMESettings settings, int key) {
        return (T) settings.findPreference(settings.getString(key));
    }

    static SharedPreferences prefs(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void preferencesShowTheirValuesAndWriteChangesThroughTheirListeners() {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        PreferenceScreen root = settings.getPreferenceScreen();

        ListPreference size = pref(settings, R.string.pref_sogou_lp_screensize);
        assertEquals("Small", size.getSummary().toString());
        if (size.getOnPreferenceChangeListener().onPreferenceChange(size, "3")) {
            size.setValue("3");
        }
        assertEquals("Large", size.getSummary().toString());
        assertEquals("3", prefs(settings).getString("pref_sogou_lp_screensize", null));
        assertTrue(prefs(settings).getBoolean("settings_changed", false));

        VolumeBarPreference vibration = pref(settings, R.string.pref_sogou_vb_vibration_volume);
        assertTrue(vibration.getOnPreferenceChangeListener().onPreferenceChange(vibration, 0));
        assertFalse(prefs(settings).getBoolean("vibration_enabled", true));

        CheckBoxPreference emoji = pref(settings, R.string.pref_sogou_cpb_use_emoji);
        CheckBoxPreference suffix = pref(settings, R.string.pref_sogou_cpb_present_suggest_when_input_string);
        emoji.performClick(root);
        assertFalse(prefs(settings).getBoolean("pref_sogou_cpb_use_emoji", true));
        assertFalse(suffix.isEnabled());

        // The auto-correct box has the auto-correct listener (mended: the float-mode box had it).
        CheckBoxPreference autoCorrect = pref(settings, R.string.pref_cpb_auto_correct);
        assertTrue(autoCorrect.getOnPreferenceClickListener() instanceof unnamed.AutoCorrectClickListener);

        PreferenceScreen network = pref(settings, R.string.pref_ps_network);
        RadioGroupPreference wifiOnly = (RadioGroupPreference) network.getPreference(1);
        wifiOnly.performClick(network);
        assertEquals(1, prefs(settings).getInt("network_frequency", -1));
        assertTrue(wifiOnly.isChecked());
        assertFalse(((RadioGroupPreference) network.getPreference(0)).isChecked());
    }

    @Test
    public void shareSendsTheTextAndUpdateShowsTheVersion() {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        ResolveInfo sender = new ResolveInfo();
        sender.activityInfo = new android.content.pm.ActivityInfo();
        sender.activityInfo.packageName = "mail";
        sender.activityInfo.name = "mail.Send";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), sender);

        pref(settings, R.string.pref_ps_share).performClick(settings.getPreferenceScreen());
        Intent shared = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(settings.getString(R.string.share_content), shared.getStringExtra(Intent.EXTRA_TEXT));

        pref(settings, R.string.pref_ps_feedback).performClick(settings.getPreferenceScreen());
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        assertEquals("Version 1.0.0", ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));

        pref(settings, R.string.pref_ps_update).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = SogouIMESettings.getActionDialog(settings);
        assertTrue(dialog.isShowing());
        assertEquals("Version 1.0.0", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void pendingCodesResumeTheirActionsAndACancelledResultDropsThem() throws Exception {
        ActivityController<SogouIMESettings> controller = Robolectric.buildActivity(SogouIMESettings.class).setup();
        final SogouIMESettings settings = controller.get();
        final DictDatabase words = DictDatabase.getInstance(settings);
        words.addWords(Arrays.asList("ㄅㄆ", "ㄇㄈ"), DictDatabase.SOURCE_USER);

        SogouIMESettings.setActionDialogCode(settings, 9);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        waitFor(() -> BackupTask.getBackupFile().length() > 0);

        words.reset();
        SogouIMESettings.setActionDialogCode(settings, 5);
        controller.pause().resume();
        waitFor(() -> words.count(DictDatabase.SOURCE_USER) == 2);

        words.reset();
        SogouIMESettings.setActionDialogCode(settings, 5);
        Intent asked = new Intent(settings, com.evrovan.inputmethod.sogou.home.MyDictActivity.class);
        settings.startActivityForResult(asked, 1);
        shadowOf(settings).receiveResult(asked, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        Thread.sleep(200);
        assertEquals(0, words.count(DictDatabase.SOURCE_USER));
    }

    @Test
    public void resetToDefaultsWritesTheKeysAndDeletesTheSymbolFiles() throws Exception {
        ActivityController<SogouIMESettings> controller = Robolectric.buildActivity(SogouIMESettings.class).setup();
        SogouIMESettings settings = controller.get();
        File symUser = new File(Environment.FILES_DIR + "/symuser.xml");
        File symCommon = new File(Environment.FILES_DIR + "/symcommon.xml");
        assertTrue(symUser.createNewFile() && symCommon.createNewFile());
        prefs(settings).edit().putInt("pref_svb_voice_volume", 9).putString(settings.getString(0x7f0709ab), "dark")
                .putInt("hover_speed", 1).putInt("sogou_functionbar_bg_color_key", 0xff000000).commit();
        int themeResets = com.evrovan.inputmethod.settings.internet.StatisticsData.getInstance(settings).themeResetCount;

        // Code 7 resumes as message 3, the reset.
        SogouIMESettings.setActionDialogCode(settings, 7);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        SharedPreferences p = prefs(settings);
        assertEquals(4, p.getInt("pref_svb_voice_volume", 0));
        assertEquals(5, p.getInt("pref_sogou_vb_vibration_volume", 0));
        assertEquals(1000L, p.getLong("pref_sogou_gl_gesture_release_delay", 0));
        assertEquals(SettingManagerDefaults.HOVER, p.getInt("hover_speed", 0));
        assertEquals(15, p.getInt("hwr_timeout", 0));
        assertEquals(0xfffafafa, p.getInt("sogou_functionbar_bg_color_key", 0));
        assertEquals("3", p.getString("pref_sogou_lp_theme", null));
        assertEquals("3", p.getString(settings.getString(0x7f07093b), null));
        assertEquals("", p.getString(settings.getString(0x7f0709ab), null));
        assertTrue(p.getBoolean("pref_cpb_auto_space_if_select_candidate", false));
        assertFalse(p.getBoolean("pref_cpb_cloud_prediction", true));
        assertFalse(symUser.exists() || symCommon.exists());
        assertEquals(themeResets + 1,
                com.evrovan.inputmethod.settings.internet.StatisticsData.getInstance(settings).themeResetCount);
    }

    static class SettingManagerDefaults {
        static final int HOVER = com.evrovan.inputmethod.settings.SettingManager.DEFAULT_HOVER_SPEED;
    }
}
