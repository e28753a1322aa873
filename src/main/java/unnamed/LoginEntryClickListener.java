package unnamed;

import android.preference.Preference;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * The contacts entry of the dictionary tab: takes the contacts into the dictionary.
 */
public class LoginEntryClickListener implements Preference.OnPreferenceClickListener {
    final SogouDictSettings settings;

    public LoginEntryClickListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.syncContacts();
        return true;
    }
}
