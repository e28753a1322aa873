package unnamed;

import com.evrovan.util.StreamUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads theme files such as layout/expression.ini: "[Section]" lines open a section, "KEY=value"
 * lines fill it, and lines starting with ';' or '#' are comments.
 */
public class IniParser {

    /** The parsed file, or null when it can't be read. */
    public static IniFile parse(String path) {
        File file = new File(path);
        IniFile ini = new IniFile(file.getParentFile());
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            Map<String, String> section = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new LinkedHashMap<String, String>();
                    ini.sections.put(line.substring(1, line.length() - 1).trim(), section);
                    continue;
                }
                int equals = line.indexOf('=');
                if (equals > 0 && section != null) {
                    section.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            StreamUtil.closeStream(reader);
        }
        return ini;
    }
}
