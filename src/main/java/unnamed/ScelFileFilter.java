/*
 * Accepts file names that end in ".scel" and contain at most 15 characters in the U+4E00 to U+9FA5
 * range.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class ScelFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".scel") && CellDictUtils.countChineseChars(name) <= 15;
    }
}
