/*
 * Stand-in for the native PC-theme extractor library (theme_extract), which can't be had.
 * It copies the theme package to the target path unchanged; the native conversion of the
 * desktop theme format is not rebuilt.
 */
package unnamed;

import android.content.Context;

import com.evrovan.util.FileOperator;

public class PcThemeExtractor {
    private static PcThemeExtractor instance;

    public static synchronized PcThemeExtractor getInstance(Context context) {
        if (instance == null) {
            instance = new PcThemeExtractor();
        }
        return instance;
    }

    public boolean extract(String source, String target) {
        return source != null && target != null && FileOperator.copyFile(source, target);
    }
}
