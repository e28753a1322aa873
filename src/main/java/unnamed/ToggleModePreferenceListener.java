/*
 * When the boolean preference changes, writes level 4 under the same count key the step listeners
 * use if the new value is true, and level 3 otherwise. This replaces any value stored there
 * before. In both cases the two checkboxes end up checked; they are disabled while the toggle is
 * on and enabled again when it is off.
 */
package unnamed;

import android.preference.Preference;

import com.evrovan.inputmethod.settings.CloudInputSettings;

public class ToggleModePreferenceListener implements Preference.OnPreferenceChangeListener {
    final CloudInputSettings settings;

    public ToggleModePreferenceListener(CloudInputSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object objValue) {
        // The level written depends only on objValue, not on the stored count.
        int level = 3;
        Integer.parseInt(CloudInputSettings.getPreferences(this.settings).getString(this.settings.getResources().getString(2131167547), "3"));
        if (objValue.equals(Boolean.valueOf(true))) {
            level = 4;
            // Checking and disabling both boxes fixes them in the checked state for as long as
            // level 4 is in force.
            CloudInputSettings.getFirstCheckBox(this.settings).setChecked(true);
            CloudInputSettings.getSecondCheckBox(this.settings).setChecked(true);
            CloudInputSettings.getFirstCheckBox(this.settings).setEnabled(false);
            CloudInputSettings.getSecondCheckBox(this.settings).setEnabled(false);
        } else {
            CloudInputSettings.getFirstCheckBox(this.settings).setChecked(true);
            CloudInputSettings.getSecondCheckBox(this.settings).setChecked(true);
            CloudInputSettings.getFirstCheckBox(this.settings).setEnabled(true);
            CloudInputSettings.getSecondCheckBox(this.settings).setEnabled(true);
        }
        CloudInputSettings.getPreferencesEditor(this.settings).putString(this.settings.getResources().getString(2131167547), String.valueOf(level));
        CloudInputSettings.getPreferencesEditor(this.settings).commit();
        return true;
    }
}
