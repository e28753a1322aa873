/* Stand-in for the browser SDK's launcher of the full browser app (not served). */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserLauncher {
    public static final String BROWSER_PACKAGE = "sogou.mobile.explorer";

    /** Starts the browser app, on url when given; false when it isn't installed. */
    public static boolean openBrowser(Context context, String url, int flags) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(BROWSER_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW).setPackage(BROWSER_PACKAGE);
        }
        if (url != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        intent.addFlags(flags);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
