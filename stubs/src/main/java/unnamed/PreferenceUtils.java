/* Stand-in for the browser SDK's preference helper (not served): the SDK's own preference file. */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("hotwords", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
