package com.evrovan.inputmethod.settings.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import unnamed.BigTextStyle;
import unnamed.NotificationBuilder;

/**
 * Posts the app's status-bar notifications through NotificationBuilder: a progress notification
 * whose tap sends the cancel intent given here, and plain notifications whose tap sends the
 * given intent (as a broadcast) or runs the given PendingIntent.
 */
public class CustomNotification {

	static final String CHANNEL_ID = "sogou_notifications";

	private final Context context;
	private final Intent cancelIntent;
	private final NotificationManager manager;

	public CustomNotification(Context context, Intent cancelIntent) {
		this.context = context;
		this.cancelIntent = cancelIntent;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	/**
	 * An ongoing notification with a progress bar of progress out of max; a max of 0 or less
	 * shows an indeterminate bar.
	 */
	public void showProgressNotification(int id, int max, int progress, String text, String title,
			int smallIcon, int largeIcon) {
		NotificationBuilder builder = new NotificationBuilder(context).setSmallIcon(smallIcon)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
				.setContentTitle(title).setContentText(text).setOngoing(true)
				.setProgress(Math.max(max, 0), progress, max <= 0);
		if (cancelIntent != null) {
			builder.setContentIntent(broadcast(id, cancelIntent));
		}
		post(id, builder);
	}

	public void showNotification(int id, String text, String title, String ticker, String subText,
			int smallIcon, int largeIcon, Intent intent) {
		showNotification(id, text, title, ticker, subText, smallIcon, largeIcon,
				intent == null ? null : broadcast(id, intent));
	}

	/**
	 * A notification that closes when tapped; the whole text shows when it is expanded.
	 */
	public void showNotification(int id, String text, String title, String ticker, String subText,
			int smallIcon, int largeIcon, PendingIntent intent) {
		NotificationBuilder builder = new NotificationBuilder(context).setSmallIcon(smallIcon)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
				.setContentTitle(title).setContentText(text).setTicker(ticker).setAutoCancel(true)
				.setStyle(new BigTextStyle().bigText(text));
		if (subText != null && subText.length() > 0) {
			builder.setSubText(subText);
		}
		builder.setContentIntent(intent);
		post(id, builder);
	}

	public void cancel(int id) {
		manager.cancel(id);
	}

	private PendingIntent broadcast(int id, Intent intent) {
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private void post(int id, NotificationBuilder builder) {
		Notification notification = builder.build();
		if (notification == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 26) {
			notification = Notification.Builder.recoverBuilder(context, notification)
					.setChannelId(CHANNEL_ID).build();
		}
		manager.notify(id, notification);
	}
}
