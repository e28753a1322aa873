package unnamed;

import android.preference.Preference;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Auto-correct box: the new state is stored by the box and marked as a settings change for the
 * running keyboard.
 */
public class AutoCorrectClickListener implements Preference.OnPreferenceClickListener {
    final SogouIMESettings settings;

    public AutoCorrectClickListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingManager.getInstance(settings.getApplicationContext()).setSettingsChanged(true);
        return true;
    }
}
