/* Stand-in for the browser SDK's mini-browser state (not served): whether the mini browser was issued. */
package unnamed;

import android.content.Context;

public class MiniStateUtils {
    public static final String KEY_FINISH_ISSUE_MINI = "hotwords_finish_issue_mini";

    public static boolean isFinishIssueMini(Context context) {
        return PreferenceUtils.getBoolean(context, KEY_FINISH_ISSUE_MINI, false);
    }
}
