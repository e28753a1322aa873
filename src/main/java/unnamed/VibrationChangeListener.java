package unnamed;

import android.preference.Preference;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Vibration strength bar: a strength above 0 turns vibration on, 0 turns it off.
 */
public class VibrationChangeListener implements Preference.OnPreferenceChangeListener {
    final SogouIMESettings settings;

    public VibrationChangeListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SogouIMESettings.getSettingManager(settings).setVibrationEnabled((Integer) newValue > 0);
        return true;
    }
}
