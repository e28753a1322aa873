package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Keyboard size: the summary shows the chosen size and the running keyboard is laid out again.
 */
public class ScreenSizeChangeListener extends ListSettingChangeListener {
    public ScreenSizeChangeListener(SogouIMESettings settings) {
        super(settings);
    }
}
