package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.settings.SettingManager;

import java.io.File;

/**
 * Makes the given theme file the current theme when it exists; an empty or missing path leaves
 * the built-in theme ("").
 */
public class ThemeFileChecker {
    public static boolean check(Context context, String path) {
        boolean exists = path != null && path.length() > 0 && new File(path).isFile();
        SettingManager.getInstance(context).setThemeCurrentPath(exists ? path : "");
        return exists;
    }
}
