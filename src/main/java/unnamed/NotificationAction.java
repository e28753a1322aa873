/*
 * Plain holder for one notification action button, passed to Notification.Builder.addAction at
 * build time.
 */
package unnamed;

import android.app.PendingIntent;

public class NotificationAction {
    public int icon;
    public CharSequence title;
    public PendingIntent actionIntent;
}
