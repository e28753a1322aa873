package com.evrovan.inputmethod.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.evrovan.zhuyininput.R;

import unnamed.DoubleStepPreferenceListener;
import unnamed.SingleStepPreferenceListener;
import unnamed.ToggleModePreferenceListener;

/**
 * Cloud input screen: three boxes that step the cloud prefetch level stored under
 * R.string.pref_cloud_prefetch_level (one more, two more, or the full level).
 */
public class CloudInputSettings extends SogouPreferenceActivity {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private CheckBoxPreference firstCheckBox;
    private CheckBoxPreference secondCheckBox;

    public static SharedPreferences getPreferences(CloudInputSettings settings) {
        return settings.preferences;
    }

    public static SharedPreferences.Editor getPreferencesEditor(CloudInputSettings settings) {
        return settings.editor;
    }

    public static CheckBoxPreference getFirstCheckBox(CloudInputSettings settings) {
        return settings.firstCheckBox;
    }

    public static CheckBoxPreference getSecondCheckBox(CloudInputSettings settings) {
        return settings.secondCheckBox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.cloud_input_preferences);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        firstCheckBox = (CheckBoxPreference) findPreference(getString(R.string.pref_cloud_prefetch_single));
        secondCheckBox = (CheckBoxPreference) findPreference(getString(R.string.pref_cloud_prefetch_double));
        CheckBoxPreference toggle = (CheckBoxPreference) findPreference(getString(R.string.pref_cloud_prefetch_toggle));
        firstCheckBox.setOnPreferenceChangeListener(new SingleStepPreferenceListener(this));
        secondCheckBox.setOnPreferenceChangeListener(new DoubleStepPreferenceListener(this));
        toggle.setOnPreferenceChangeListener(new ToggleModePreferenceListener(this));
        // While the full level is on, the two step boxes stay locked, as its listener leaves them.
        firstCheckBox.setEnabled(!toggle.isChecked());
        secondCheckBox.setEnabled(!toggle.isChecked());
    }
}
