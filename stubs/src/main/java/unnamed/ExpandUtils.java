/*
 * Stand-in for the browser SDK's expand rule (not served): expanding starts once the interval
 * (milliseconds) has passed since the SDK first ran.
 */
package unnamed;

import android.content.Context;

public class ExpandUtils {
    public static boolean isStartExpand(Context context, long interval) {
        long first = PreferenceUtils.getLong(context, "hotwords_first_run_time", 0L);
        long now = System.currentTimeMillis();
        if (first == 0L) {
            PreferenceUtils.putLong(context, "hotwords_first_run_time", now);
            first = now;
        }
        return now - first >= interval;
    }
}
