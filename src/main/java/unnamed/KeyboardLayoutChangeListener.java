package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Hardware keyboard layout: the summary shows the chosen layout, which the preference stores under pref_keyboard_layout.
 */
public class KeyboardLayoutChangeListener extends ListSettingChangeListener {
    public KeyboardLayoutChangeListener(SogouIMESettings settings) {
        super(settings);
    }
}
