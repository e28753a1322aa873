/*
 * Turns collected settings into a platform Notification.Builder. The constructor copies the
 * template Notification's time, icon, ticker, sound, vibration, lights, defaults and flags,
 * together with the separate fields, in one chain. Actions and one big style are then applied to
 * that same builder, and build returns the platform notification, so style and action calls must
 * come before build.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

class NotificationBuilderCompat {

    private Notification.Builder builder;

    public NotificationBuilderCompat(Context context, Notification notification, CharSequence contentTitle,
                                     CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView, int number,
                                     PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
                                     int progressMax, int progress, boolean progressIndeterminate,boolean usesChronometer, int priority, CharSequence subText) {

        // Flag bits become booleans: FLAG_ONGOING_EVENT, FLAG_ONLY_ALERT_ONCE and FLAG_AUTO_CANCEL
        // each feed their setter, and FLAG_HIGH_PRIORITY decides whether the full-screen intent is
        // high priority.
        builder = new Notification.Builder(context)
                .setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, tickerView)
                .setSound(notification.sound, notification.audioStreamType)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setContentInfo(contentInfo)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
           .setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)

                .setNumber(number)

                .setUsesChronometer(usesChronometer)
                .setPriority(priority)
                .setProgress(progressMax, progress, progressIndeterminate);
    }

    /**
     * Actions appear in the order they are added.
     */
    public void addAction(int icon, CharSequence text, PendingIntent intent) {
        builder.addAction(icon, text, intent);
    }

    public void setBigTextStyle(CharSequence contentTitle, boolean showSummaryInfo, CharSequence summaryText, CharSequence text) {
        // Building the platform style with the builder attaches it, so the local variable need not
        // be kept; the summary text is set only when showSummaryInfo is true.
        Notification.BigTextStyle style = new Notification.BigTextStyle(builder)
                .setBigContentTitle(contentTitle)
                .bigText(text);
        if (showSummaryInfo) {
            style.setSummaryText(summaryText);
        }
    }

    public void setBigPictureStyle(CharSequence contentTitle, boolean showSummaryInfo, CharSequence summaryText, Bitmap bigPicture, Bitmap largeIcon, boolean showLargeIcon) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder)
                .setBigContentTitle(contentTitle)
                .bigPicture(bigPicture);
        // The expanded large icon is set only when showLargeIcon is true, independently of the
        // summary flag.
        if (showLargeIcon) {
            style.bigLargeIcon(largeIcon);
        }
        if (showSummaryInfo) {
            style.setSummaryText(summaryText);
        }
    }

    public void setInboxStyle(CharSequence contentTitle, boolean showSummaryInfo, CharSequence summaryText, ArrayList<CharSequence> lines) {
        Notification.InboxStyle style = new Notification.InboxStyle(builder)
                .setBigContentTitle(contentTitle);
        if (showSummaryInfo) {
            style.setSummaryText(summaryText);
        }

        // Lines are added in list order; an empty list adds none, and a null list would throw
        // NullPointerException.
        for (CharSequence line : lines) {
            style.addLine(line);
        }
    }

    public Notification build() {
        return builder.build();
    }

}
