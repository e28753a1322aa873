package unnamed;

import android.preference.Preference;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * The my-dictionary entry of the dictionary tab: opens the user's dictionary, or the login.
 */
public class MyDictEntryClickListener implements Preference.OnPreferenceClickListener {
    final SogouDictSettings settings;

    public MyDictEntryClickListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.openMyDict();
        return true;
    }
}
