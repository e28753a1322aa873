package unnamed;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A parsed theme file: its sections, each a map of keys to values, and the folder the file lies
 * in, against which the images it names are found.
 */
public class IniFile {
    final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();
    final File folder;

    IniFile(File folder) {
        this.folder = folder;
    }

    /** The value of key in section, or null. */
    public String get(String section, String key) {
        Map<String, String> values = this.sections.get(section);
        return values == null ? null : values.get(key);
    }

    public boolean hasSection(String section) {
        return this.sections.containsKey(section);
    }
}
