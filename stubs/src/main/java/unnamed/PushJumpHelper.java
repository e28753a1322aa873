/* Stand-in for the browser SDK's push jump (not served): opens the push's URL, else its back URL. */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

public class PushJumpHelper {
    public static boolean jump(Context context, String title, String appId, String url, String backUrl,
                               String defaultPic, boolean fromFloating) {
        String target = !TextUtils.isEmpty(url) ? url : backUrl;
        return HotwordsController.openHotwordsViewFromStartUrl(context, target, fromFloating);
    }
}
