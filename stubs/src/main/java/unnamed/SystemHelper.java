/* Stand-in for the browser SDK's system helper (not served); the same rules as DeviceUtils. */
package unnamed;

import android.os.Handler;

public class SystemHelper {
    public static boolean isAndroidM() {
        return DeviceUtils.isAndroidM();
    }

    public static Handler getHandler() {
        return DeviceUtils.getMainHandler();
    }
}
