package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evrovan.inputmethod.settings.ui.CustomNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notifications through CustomNotification and NotificationBuilder with their styles. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void progressThenPlainNotificationUnderOneIdThenCancel() {
        Intent cancel = new Intent("sogou.action.cancel.downloading.dialog");
        CustomNotification notification = new CustomNotification(context, cancel);
        notification.showProgressNotification(7, 200, 50, "Downloading", "Update", R.drawable.sym_auto_sync, R.drawable.tray);
        Notification progress = shadowOf(manager).getNotification(7);
        assertEquals(200, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(50, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("sogou_notifications", progress.getChannelId());
        assertEquals(cancel.getAction(), shadowOf(progress.contentIntent).getSavedIntent().getAction());

        notification.showProgressNotification(7, -1, 0, "Downloading", "Update", R.drawable.sym_auto_sync, R.drawable.tray);
        assertTrue(shadowOf(manager).getNotification(7).extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));

        Intent install = new Intent("sogou.action.installsoftware").putExtra("sogou.extra.version.intro", "notes");
        notification.showNotification(7, "A long text", "Title", "Ticker", "Sub", R.drawable.tray_default, R.drawable.icon_default, install);
        Notification done = shadowOf(manager).getNotification(7);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Title", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sub", done.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertNull(done.extras.getCharSequence(Notification.EXTRA_INFO_TEXT));
        assertEquals("A long text", done.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Ticker", done.tickerText.toString());
        assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent sent = shadowOf(done.contentIntent).getSavedIntent();
        assertTrue(shadowOf(done.contentIntent).isBroadcastIntent());
        assertEquals("notes", sent.getStringExtra("sogou.extra.version.intro"));

        notification.cancel(7);
        assertEquals(0, shadowOf(manager).size());
    }
}
