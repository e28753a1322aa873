/* Stand-in for the browser SDK's logger (not served): writes to the Android log. */
package unnamed;

import android.util.Log;

public class Logger {
    public static void logD(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logI(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
