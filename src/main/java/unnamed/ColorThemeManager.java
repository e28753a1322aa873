package unnamed;

import android.content.Context;

/**
 * Tells whether the current theme is a colour theme, one that gives a color.ini.
 */
public class ColorThemeManager {
    private static ColorThemeManager instance;

    public static synchronized ColorThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ColorThemeManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return ImeStateHolder.getInstance().getConfig("color.ini") != null;
    }
}
