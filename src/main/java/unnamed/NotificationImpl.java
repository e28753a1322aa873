/*
 * Version-specific strategy that turns a NotificationBuilder's collected fields into a
 * Notification.
 */
package unnamed;

import android.app.Notification;

interface NotificationImpl {
    Notification build(NotificationBuilder b);
}
