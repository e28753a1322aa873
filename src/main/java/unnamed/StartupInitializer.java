package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;

/**
 * Run by Environment once its paths are set: makes the app's own folders.
 */
public class StartupInitializer {
    public static void init(Context context) {
        if (Environment.FILES_DIR != null) {
            new File(Environment.FILES_DIR).mkdirs();
        }
    }
}
