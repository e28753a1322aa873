/*
 * API 16 implementation: it copies the builder's fields into NotificationBuilderCompat, adds every
 * action in list order, applies the one matching big style and builds.
 */
package unnamed;

import android.app.Notification;

class NotificationImplApi16 implements NotificationImpl {
    @Override
    public Notification build(NotificationBuilder b){
        // The builder's icon field fills the number parameter; the small icon itself comes from
        // the template notification's icon.
        NotificationBuilderCompat builder = new NotificationBuilderCompat(b.context, b.notification,
                b.contentTitle, b.contentText, b.contentInfo, b.tickerView,
                b.icon, b.contentIntent,b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress,
                b.progressIndeterminate, b.usesChronometer, b.priority, b.subText);

        for (NotificationAction action : b.actions) {
            builder.addAction(action.icon, action.title, action.actionIntent);
        }

        // The style's contentText becomes the summary text, and showSummary decides whether it
        // shows. A Style subclass other than these three adds no expanded layout, and for big
        // pictures summaryEnabled is passed as the show-large-icon flag.
        if (b.style != null) {
            if (b.style instanceof BigTextStyle) {
                BigTextStyle s = (BigTextStyle) b.style;
                builder.setBigTextStyle(s.contentTitle, s.showSummary, s.contentText, s.bigText);
            } else if (b.style instanceof InboxStyle) {
                InboxStyle s = (InboxStyle) b.style;
                builder.setInboxStyle(s.contentTitle, s.showSummary, s.contentText, s.lines);
            } else if (b.style instanceof BigPictureStyle) {
                BigPictureStyle s = (BigPictureStyle) b.style;
                builder.setBigPictureStyle(s.contentTitle, s.showSummary, s.contentText,
                        s.bigPicture, s.largeIcon, s.summaryEnabled);
            }
        }

        return builder.build();
    }
}
