package unnamed;

import android.preference.Preference;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Key sound box: the new state is stored by the box and marked as a settings change for the
 * running keyboard.
 */
public class KeyboardSoundChangeListener implements Preference.OnPreferenceChangeListener {
    final SogouIMESettings settings;

    public KeyboardSoundChangeListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingManager.getInstance(settings.getApplicationContext()).setSettingsChanged(true);
        return true;
    }
}
