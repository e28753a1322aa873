package unnamed;

import android.preference.Preference;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * The clear entry of the dictionary tab: asks before clearing the user's words.
 */
public class DictEntryClickListener implements Preference.OnPreferenceClickListener {
    final SogouDictSettings settings;

    public DictEntryClickListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.showClearDialog();
        return true;
    }
}
