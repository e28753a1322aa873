/* Stand-in for the browser SDK's common helpers (not served). */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

public class CommonUtils {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when any of the packages is installed. */
    public static boolean isAppInstalled(Context context, Iterable<String> packageNames) {
        if (packageNames != null) {
            for (String name : packageNames) {
                if (name != null && isAppInstalled(context, name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The last path segment of the URL. */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name != null ? name : String.valueOf(url.hashCode());
    }

    /** The body of a GET of the URL, or null on any failure: the app's image loader fetches it. */
    public static byte[] downloadBytes(String url) {
        return ListImageLoader.download(url);
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
