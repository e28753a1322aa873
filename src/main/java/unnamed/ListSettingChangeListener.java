package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * A keyboard list setting of the settings screen: the summary shows the chosen entry, the
 * settings are marked changed, and the running keyboard is laid out again.
 */
public class ListSettingChangeListener implements Preference.OnPreferenceChangeListener {
    final SogouIMESettings settings;

    public ListSettingChangeListener(SogouIMESettings settings) {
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
