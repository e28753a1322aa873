/*
 * Stand-in for the browser SDK's device helper (not served). isAndroidM is true on Android 6.0
 * (API 23), where the SDK shows no floating windows.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.evrovan.util.CommonUtil;

public class DeviceUtils {
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT == 23;
    }

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** The page the mini browser opens when it is given no URL: the portal. */
    public static String getDefaultUrl(Context context) {
        return CommonUtil.makeUrlLegal(null);
    }

    public static Uri toUri(String url) {
        return Uri.parse(url);
    }
}
