/*
 * Stand-in for the browser SDK's app-id rules (not served): a push that names an app opens with
 * the boot animation; a pending push that names none is not kept.
 */
package unnamed;

import android.text.TextUtils;

public class AppIdHelper {
    public static boolean useBootAnimation(String appId) {
        return !TextUtils.isEmpty(appId);
    }

    public static boolean shouldClearDelayPush(String appId) {
        return TextUtils.isEmpty(appId);
    }
}
