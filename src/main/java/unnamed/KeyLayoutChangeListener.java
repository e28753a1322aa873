package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Landscape keyboard style: the summary shows the chosen style and the running keyboard is laid out again.
 */
public class KeyLayoutChangeListener extends ListSettingChangeListener {
    public KeyLayoutChangeListener(SogouIMESettings settings) {
        super(settings);
    }
}
