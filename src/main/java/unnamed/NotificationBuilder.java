/*
 * Collects notification settings. It writes some straight into a template Notification (icon,
 * ticker, sound, delete intent, flags) and keeps the rest in package-private fields. build hands
 * the whole builder to NotificationBridge.impl, which reads those fields, and returns null when
 * there is no implementation. Setters return this for chaining.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilder {
    Context context;
    Notification notification;

    int priority;
    ArrayList<NotificationAction> actions = new ArrayList<>();

    PendingIntent contentIntent;

    CharSequence contentTitle;
    RemoteViews tickerView;
    int icon;
    PendingIntent fullScreenIntent;

    Bitmap largeIcon;
    int progressMax;
    int progress;

    boolean usesChronometer;
    boolean progressIndeterminate;

    CharSequence contentText;
    CharSequence subText;
    CharSequence contentInfo;

    Style style;

    /**
     * when defaults to the current time and audioStreamType to -1; NotificationBuilderCompat
     * copies both into the platform builder.
     */
    public NotificationBuilder(Context context) {
        this.context = context;
        notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        priority = Notification.PRIORITY_DEFAULT;
    }

    public NotificationBuilder setSmallIcon(int icon) {
        notification.icon = icon;
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        this.contentTitle = title;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        this.contentText = text;
        return this;
    }

    public NotificationBuilder setSubText(CharSequence text) {
        this.subText = text;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    public NotificationBuilder setDeleteIntent(PendingIntent intent) {
        notification.deleteIntent = intent;
        return this;
    }


    public NotificationBuilder setTicker(CharSequence text) {
        notification.tickerText = text;
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public NotificationBuilder setSound(Uri sound) {
        notification.sound = sound;
        notification.audioStreamType = -1;
        return this;
    }

    /**
     * The values are only stored here, then passed unchanged to Notification.Builder.setProgress
     * at build time.
     */
    public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
        this.progressMax = max;
        this.progress = progress;
        this.progressIndeterminate = indeterminate;
        return this;
    }

    public NotificationBuilder setOngoing(boolean ongoing) {
        setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
        return this;
    }

    /**
     * Sets or clears only the given bits: starting from flags 0, setOngoing(true) leaves just
     * FLAG_ONGOING_EVENT, and setOngoing(false) clears that bit without touching FLAG_AUTO_CANCEL.
     */
    private void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public NotificationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Links builder and style both ways without looping. setStyle(s) stores s and calls
     * s.setBuilder(this), which stores this and calls setStyle(s) again; that call returns at once
     * because s is already set. Passing null detaches the style on this side only.
     */
    public NotificationBuilder setStyle(Style style) {
        if (this.style != style) {
            this.style = style;
            if (this.style != null) {
                this.style.setBuilder(this);
            }
        }
        return this;
    }

    public Notification build() {
        return NotificationBridge.impl != null ? NotificationBridge.impl.build(this) : null;
    }
}
