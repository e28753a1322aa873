package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * Font size: the summary shows the chosen size and the running keyboard is laid out again.
 */
public class FontSizeChangeListener extends ListSettingChangeListener {
    public FontSizeChangeListener(SogouIMESettings settings) {
        super(settings);
    }
}
