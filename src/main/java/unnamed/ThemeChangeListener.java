package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Keyboard theme: the summary shows the chosen theme and the running keyboard is drawn again.
 */
public class ThemeChangeListener extends ListSettingChangeListener {
    public ThemeChangeListener(SogouIMESettings settings) {
        super(settings);
    }
}
