/*
 * When the boolean preference changes, moves a count stored as a string in the settings'
 * preferences by 2: up when the new value is true and down otherwise. A missing value counts as
 * "3", so checking writes "5" and unchecking writes "1". Returning true accepts the change.
 */
package unnamed;

import android.preference.Preference;

import com.evrovan.inputmethod.settings.CloudInputSettings;

public class DoubleStepPreferenceListener implements Preference.OnPreferenceChangeListener {
    final CloudInputSettings settings;

    public DoubleStepPreferenceListener(CloudInputSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object objValue) {
        int prefetchCount = Integer.parseInt(CloudInputSettings.getPreferences(this.settings).getString(this.settings.getResources().getString(2131167547), "3"));
        if (objValue.equals(Boolean.valueOf(true))) {
            prefetchCount += 2;
        } else {
            prefetchCount -= 2;
        }
        CloudInputSettings.getPreferencesEditor(this.settings).putString(this.settings.getResources().getString(2131167547), String.valueOf(prefetchCount));
        CloudInputSettings.getPreferencesEditor(this.settings).commit();
        return true;
    }
}
