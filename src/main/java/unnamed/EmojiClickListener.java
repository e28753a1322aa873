package unnamed;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Emoji box: the suggestion box can be changed only while emoji is on, as onResume sets it.
 */
public class EmojiClickListener implements Preference.OnPreferenceClickListener {
    final SogouIMESettings settings;

    public EmojiClickListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean on = SogouIMESettings.getEmojiPreference(settings).isChecked();
        CheckBoxPreference suffix = SogouIMESettings.getSuffixPreference(settings);
        suffix.setEnabled(on);
        suffix.setShouldDisableView(!on);
        return true;
    }
}
