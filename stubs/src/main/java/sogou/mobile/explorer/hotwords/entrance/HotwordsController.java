/*
 * Stand-in for the browser SDK's hotwords entrance (not served): opens a start URL in whatever
 * browser the device has, with ACTION_VIEW.
 */
package sogou.mobile.explorer.hotwords.entrance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class HotwordsController {

    /** Opens url with ACTION_VIEW in a new task; false when url is empty or nothing opens it. */
    public static boolean openHotwordsViewFromStartUrl(Context context, String url, boolean fromInput) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
