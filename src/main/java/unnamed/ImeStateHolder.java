package unnamed;

import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;

/**
 * The current theme: its name ("" for the default theme) and the files of its folder.
 */
public class ImeStateHolder {
    private static ImeStateHolder instance;
    private String value = "";

    public static synchronized ImeStateHolder getInstance() {
        if (instance == null) {
            instance = new ImeStateHolder();
        }
        return instance;
    }

    /** Selects the theme by name; "" selects the default theme. */
    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public boolean isDefaultTheme() {
        return this.value.length() == 0;
    }

    /** The named file of the current theme's folder, parsed, or null when the theme has none. */
    public IniFile getConfig(String name) {
        File file = new File(isDefaultTheme() ? Environment.SYSTEM_THEME_PATH : Environment.CUSTOM_THEME_PATH, name);
        return file.isFile() ? IniParser.parse(file.getPath()) : null;
    }

    /** A phone theme draws the keyboard from the [Keyboard] part of its images.ini. */
    public boolean isPhoneTheme() {
        IniFile images = getConfig("images.ini");
        return images != null && images.hasSection("Keyboard");
    }

    /** The theme marks pressed cells with the accent colour ([Popup] PRESSED_COLOR=1). */
    public boolean isPressedColorMode() {
        IniFile images = getConfig("images.ini");
        return images != null && "1".equals(images.get("Popup", "PRESSED_COLOR"));
    }

    /** A theme of its own is in use (not the default one). */
    public boolean isActive() {
        return !isDefaultTheme();
    }
}
