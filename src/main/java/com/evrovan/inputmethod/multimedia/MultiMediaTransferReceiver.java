package com.evrovan.inputmethod.multimedia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.evrovan.inputmethod.sogou.R;

/**
 * The app's multimedia broadcasts: a voice message ready to upload is handed to
 * AutoUpgradeReceiver's upload; a new message with media is announced with a notification
 * (tagged by its serial, id 4), and the sound-and-vibrate broadcast vibrates.
 */
public class MultiMediaTransferReceiver extends BroadcastReceiver {
    public static final String ACTION_TO_UPLOAD = "com.evrovan.inputmethod.sms.TOUPLOAD";
    public static final String ACTION_NEW = "com.evrovan.inputmethod.sms.new";
    public static final String ACTION_SOUND_VIBRATE = "com.evrovan.inputmethod.sms.soundvibrate";
    public static final int NEW_MEDIA_NOTIFICATION_ID = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_TO_UPLOAD.equals(action)) {
            Intent upload = new Intent("sogou.action.upload.multimedia")
                    .setClassName(context, "com.evrovan.inputmethod.settings.AutoUpgradeReceiver");
            if (intent.getExtras() != null) {
                upload.putExtras(intent.getExtras());
            }
            context.sendBroadcast(upload);
        } else if (ACTION_NEW.equals(action)) {
            String sender = intent.getStringExtra("multimedia_sender");
            long size = intent.getLongExtra("media_list_size", 0);
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(context.getString(R.string.sogou_message_new_media_title, sender))
                    .setContentText(context.getString(R.string.sogou_message_new_media_text, size / 1024))
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(intent.getStringExtra("multimedia_serial_no"), NEW_MEDIA_NOTIFICATION_ID, notification);
        } else if (ACTION_SOUND_VIBRATE.equals(action)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
    }
}
