package unnamed;

import android.preference.Preference;

import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Smart prompt box: phrase prediction can be changed only while smart prompt is on.
 */
public class AutoSpaceClickListener implements Preference.OnPreferenceClickListener {
    final SogouIMESettings settings;

    public AutoSpaceClickListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SogouIMESettings.getPredictionPreference(settings).setEnabled(
                SogouIMESettings.getAutoSpacePreference(settings).isChecked());
        return true;
    }
}
