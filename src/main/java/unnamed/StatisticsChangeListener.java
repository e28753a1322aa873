package unnamed;

import android.preference.Preference;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * The upload box of the dictionary tab: turns the dictionary upload on or off.
 */
public class StatisticsChangeListener implements Preference.OnPreferenceChangeListener {
    final SogouDictSettings settings;

    public StatisticsChangeListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        settings.applyStatistics(newValue);
        return true;
    }
}
