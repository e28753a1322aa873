/*
 * Counts the characters of a string that fall in the U+4E00 to U+9FA5 range, and counts the .scel
 * files that ScelFileFilter accepts in the cell dictionary scan directory.
 */
package unnamed;

import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CellDictUtils {
    public static int countChineseChars(String input) {
        // The pattern has no groups, so groupCount is 0 and the inner loop adds exactly 1 per
        // match; a name with two such characters gives 2.
        Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(input);
        int count = 0;
        while (matcher.find()) {
            int i = 0;
            while (i <= matcher.groupCount()) {
                i++;
                count++;
            }
        }
        return count;
    }

    public static int countCellDictFiles() {
        String[] files = null;
        int count = 0;
        try {
            // Returns 0 when the path is not a directory, when list returns null, or when any
            // exception is thrown; the exception's stack trace is printed.
            File dir = new File(Environment.CELL_DICT_SCAN_PATH_SD);
            if (dir.isDirectory() && dir.exists()) {
                files = dir.list(new ScelFileFilter());
            }
            if (files != null) {
                count = files.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
