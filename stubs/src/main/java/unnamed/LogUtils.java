/* Stand-in for the browser SDK's second logger (not served): writes to the Android log. */
package unnamed;

import android.util.Log;

public class LogUtils {
    public static void logWithTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d("hotwords", String.valueOf(message));
    }
}
