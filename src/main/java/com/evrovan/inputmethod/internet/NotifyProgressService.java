package com.evrovan.inputmethod.internet;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The upload's progress notification (tagged by the upload's serial number, id 7): action 14
 * stops it.
 */
public class NotifyProgressService extends Service {
    public static final int PROGRESS_NOTIFICATION_ID = 7;
    public static final int ACTION_STOP = 14;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("action", 0) == ACTION_STOP) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(intent.getStringExtra("upload_serial_no"), PROGRESS_NOTIFICATION_ID);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
