package unnamed;

import android.preference.Preference;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * The reset entry of the dictionary tab: asks before resetting the dictionary.
 */
public class SyncEntryClickListener implements Preference.OnPreferenceClickListener {
    final SogouDictSettings settings;

    public SyncEntryClickListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.showResetDialog(settings);
        return true;
    }
}
