/*
 * Stand-in for the browser SDK's mini-browser menu popup (not served): dismisses every open
 * menu popup.
 */
package sogou.mobile.explorer.hotwords.mini.menu;

import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MenuPopUpWindow {
    private static final List<PopupWindow> OPEN = new ArrayList<PopupWindow>();

    public static void track(PopupWindow popup) {
        OPEN.add(popup);
    }

    public static void dismissAll() {
        for (PopupWindow popup : OPEN) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
        OPEN.clear();
    }
}
