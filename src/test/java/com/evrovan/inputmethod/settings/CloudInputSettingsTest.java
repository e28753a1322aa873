package com.evrovan.inputmethod.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.evrovan.zhuyininput.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cloud prefetch level: the single, double and toggle boxes step the stored level. */
@RunWith(RobolectricTestRunner.class)
public class CloudInputSettingsTest {

    private static String level(CloudInputSettings settings) {
        return PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(settings.getString(R.string.pref_cloud_prefetch_level), "3");
    }

    private static CheckBoxPreference box(CloudInputSettings settings, int key) {
        return (CheckBoxPreference) settings.findPreference(settings.getString(key));
    }

    @Test
    public void stepBoxesMoveTheLevelAndToggleLocksThem() {
        CloudInputSettings settings = Robolectric.buildActivity(CloudInputSettings.class).setup().get();
        CheckBoxPreference single = box(settings, R.string.pref_cloud_prefetch_single);
        CheckBoxPreference twice = box(settings, R.string.pref_cloud_prefetch_double);
        CheckBoxPreference toggle = box(settings, R.string.pref_cloud_prefetch_toggle);

        single.performClick(settings.getPreferenceScreen());
        assertEquals("4", level(settings));
        twice.performClick(settings.getPreferenceScreen());
        assertEquals("6", level(settings));
        single.performClick(settings.getPreferenceScreen());
        assertEquals("5", level(settings));
        assertTrue(twice.isChecked());

        toggle.performClick(settings.getPreferenceScreen());
        assertEquals("4", level(settings));
        assertTrue(single.isChecked() && twice.isChecked());
        assertFalse(single.isEnabled() || twice.isEnabled());
        toggle.performClick(settings.getPreferenceScreen());
        assertEquals("3", level(settings));
        assertTrue(single.isEnabled() && twice.isEnabled());
    }

    @Test(expected = NumberFormatException.class)
    public void aStoredLevelThatIsNoNumberStopsTheStep() {
        CloudInputSettings settings = Robolectric.buildActivity(CloudInputSettings.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(settings).edit()
                .putString(settings.getString(R.string.pref_cloud_prefetch_level), "high").commit();
        box(settings, R.string.pref_cloud_prefetch_single).performClick(settings.getPreferenceScreen());
    }
}
