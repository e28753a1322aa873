package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Landscape keyboard style: the summary shows the chosen style and the running keyboard is laid out again.
 */
public class KeyLayoutChangeListener implements Preference.OnPreferenceChangeListener {
    final SogouIMESettings settings;

    public KeyLayoutChangeListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference list = (ListPreference) preference;
        int index = list.findIndexOfValue((String) newValue);
        list.setSummary(index >= 0 ? list.getEntries()[index] : null);
        SettingManager.getInstance(settings.getApplicationContext()).setSettingsChanged(true);
        if (SogouIME.instance != null) {
            SogouIME.instance.onKeyboardLayoutChanged(true);
        }
        return true;
    }
}
