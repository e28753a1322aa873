/*
 * Picks the builder implementation once at class load: API 16 and above get one, while older
 * systems get null, so build returns null.
 */
package unnamed;

import android.os.Build;

public class NotificationBridge {
    static NotificationImpl impl;
    static {
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new NotificationImplApi16();
        } else {
            impl = null;
        }
    }

}
