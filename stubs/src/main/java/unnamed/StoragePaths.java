/* Stand-in for the browser SDK's storage paths (not served). */
package unnamed;

import android.content.Context;

import java.io.File;

public class StoragePaths {
    public static String getIconDir(Context context) {
        File dir = new File(context.getFilesDir(), "hotwords/icons");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
