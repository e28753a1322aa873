package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceScreen;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.PublicDialogTokenActivity;
import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The software update: manual, queued check only, silent; its notification and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private StubServer server;
    private byte[] apk;

    @Before
    public void start() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        server = StubServer.start(new File("stubs/server/data")).useAsProxy();
        apk = Files.readAllBytes(new File("stubs/server/data/update/SogouIME_ZY.apk").toPath());
        new File(Environment.APK_FILE_PATH).delete();
    }

    @After
    public void stop() {
        server.stop();
    }

    static void waitIdle(Context context) throws Exception {
        Thread.sleep(50);
        for (int i = 0; i < 500 && BackgroundService.getInstance(context).isBusy(); i++) {
            Thread.sleep(20);
        }
        assertFalse(BackgroundService.getInstance(context).isBusy());
    }

    private Notification updateNotification() {
        return shadowOf(manager).getNotification(NotificationIds.SOFTWARE_UPDATE);
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Taps the notification: its broadcast goes to the receiver. */
    private void tap(Notification n) {
        Intent sent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AutoUpgradeReceiver.class.getName(), sent.getComponent().getClassName());
        new AutoUpgradeReceiver().onReceive(context, sent);
    }

    @Test
    public void manualUpdateFromTheSettingsDownloadsTheApkAndItsNotificationAsksTheInstaller() throws Exception {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        ((PreferenceScreen) settings.findPreference(settings.getString(R.string.pref_ps_update))).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        waitIdle(context);
        assertEquals(UpdateCheckTest.md5(apk), UpdateCheckTest.md5(Files.readAllBytes(new File(Environment.APK_FILE_PATH).toPath())));
        Notification done = updateNotification();
        assertEquals(context.getString(R.string.software_updated_has_downloaded), done.tickerText.toString());
        assertEquals("sogou.action.installsoftware", shadowOf(done.contentIntent).getSavedIntent().getAction());
        assertEquals("Version 2: faster Zhuyin candidates.",
                shadowOf(done.contentIntent).getSavedIntent().getStringExtra("sogou.extra.version.intro"));
        pressStop();
        assertEquals(done, updateNotification());

        tap(done);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Environment.APK_FILE_PATH, installer.getData().getPath());
        assertNull(updateNotification());
    }

    /** Presses Stop in the dialog that the update's progress notification opens. */
    private void pressStop() {
        Robolectric.buildActivity(PublicDialogTokenActivity.class, new Intent("showCancelDownloadingDialog")).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void stopDuringTheCheckDownloadsNothing() throws Exception {
        final CountDownLatch checking = new CountDownLatch(1);
        final CountDownLatch stopped = new CountDownLatch(1);
        server.route("/api/upgrade", (request, s) -> {
            checking.countDown();
            stopped.await(10, TimeUnit.SECONDS);
            return new StubServer.Reply(200, "application/json", ("{\"download\":\"http://" + request.host
                    + "/update/SogouIME_ZY_2.apk\",\"msg\":\"v2\",\"apkmd5\":\"\"}").getBytes("UTF-8"));
        });
        PublicDialogTokenActivity.startSoftwareUpdate(context);
        assertTrue(checking.await(10, TimeUnit.SECONDS));
        pressStop();
        stopped.countDown();
        waitIdle(context);
        assertNull(server.last("/update/"));
        assertFalse(new File(Environment.APK_FILE_PATH).exists());
    }

    @Test
    public void noUpdateAndNetworkErrorAreNotifiedAndATapClosesTheNotification() throws Exception {
        server.stop();
        File data = folder.newFolder();
        new File(data, "update").mkdirs();
        Files.write(new File(data, "update/SogouIME_ZY.apk").toPath(), apk);
        Files.write(new File(data, "update/version.txt").toPath(), "1".getBytes());
        server = StubServer.start(data).useAsProxy();
        PublicDialogTokenActivity.startSoftwareUpdate(context);
        waitIdle(context);
        Notification none = updateNotification();
        assertEquals(context.getString(R.string.software_not_need_update), text(none));
        assertFalse(new File(Environment.APK_FILE_PATH).exists());
        tap(none);
        assertNull(updateNotification());

        server.route("/api/upgrade", (request, s) -> new StubServer.Reply(500, "text/plain", new byte[0]));
        PublicDialogTokenActivity.startSoftwareUpdate(context);
        waitIdle(context);
        assertEquals(context.getString(R.string.software_update_notification_message), text(updateNotification()));
    }

    @Test
    public void queuedCheckRunsOnceAndItsResultLetsTheNextRunDownloadDirectly() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        BaseInternetTask blocker = new BaseInternetTask(context) {
            @Override public void onWork(org.apache.http.client.HttpClient client, InternetRequest request) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        BackgroundService.getInstance(context).addRequest(RequestFactory.createRequest(1, null, null, null, blocker, null, true));
        final List<UpdateCheck> results = new ArrayList<UpdateCheck>();
        SoftwareUpdateController controller = new SoftwareUpdateController(context);
        controller.setUpdateChecker(UpdateCheckTest.checker());
        UpdateCheckHandlerBase handler = check -> results.add(check);
        controller.startUpdateTask(handler);
        controller.startUpdateTask(handler);
        release.countDown();
        waitIdle(context);
        assertEquals(1, results.size());
        assertTrue(controller.getDownloadUrl().endsWith("/update/SogouIME_ZY_2.apk"));
        assertEquals("Version 2: faster Zhuyin candidates.", controller.getUpdateMessage());

        int checks = count("/api/upgrade");
        RefreshTest.run(context, 4, controller, true);
        assertEquals(checks, count("/api/upgrade"));
        assertTrue(new File(Environment.APK_FILE_PATH).isFile());
    }

    private int count(String prefix) {
        int n = 0;
        for (StubServer.Request r : server.received()) {
            if (r.path.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void silentUpdateDownloadsOnceThenSkipsTheSameFileAndNotifiesAndDownloadsANewerOne() throws Exception {
        server.stop();
        File data = folder.newFolder();
        new File(data, "update").mkdirs();
        Files.write(new File(data, "update/SogouIME_ZY.apk").toPath(), apk);
        Files.write(new File(data, "update/version.txt").toPath(), "2".getBytes());
        server = StubServer.start(data).useAsProxy();
        new AutoUpgradeReceiver().onReceive(context, new Intent("sogou.action.autoupgrade.software"));
        waitIdle(context);
        assertTrue(new File(Environment.APK_FILE_PATH).isFile());
        assertEquals("SogouIME_ZY_2.apk", SettingManager.getInstance(context).getUpdateFileName());
        Notification ready = updateNotification();
        assertEquals("2", text(ready));
        assertEquals("sogou.action.installsoftware", shadowOf(ready.contentIntent).getSavedIntent().getAction());
        int downloads = count("/update/");

        new AutoUpgradeReceiver().onReceive(context, new Intent("sogou.action.autoupgrade.software"));
        waitIdle(context);
        assertEquals(downloads, count("/update/"));
        assertTrue(updateNotification() != null);

        Files.write(new File(data, "update/version.txt").toPath(), "3".getBytes());
        new AutoUpgradeReceiver().onReceive(context, new Intent("sogou.action.autoupgrade.software"));
        waitIdle(context);
        assertEquals(downloads + 1, count("/update/"));
        assertEquals("SogouIME_ZY_3.apk", SettingManager.getInstance(context).getUpdateFileName());
    }

    @Test
    public void silentCheckWithoutAutoInstallPostsTheUpdateNotice() throws Exception {
        SilenceUpdateController silent = new SilenceUpdateController(context, false);
        silent.setUpdateChecker(UpdateCheckTest.checker());
        RefreshTest.run(context, 5, silent, true);
        assertFalse(new File(Environment.APK_FILE_PATH).exists());
        Notification notice = updateNotification();
        Intent sent = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("sogou.action.newsoftware", sent.getAction());
        assertTrue(sent.getStringExtra("sogou.upgrade.url").endsWith("/update/SogouIME_ZY_2.apk"));
        assertEquals(UpdateCheckTest.md5(apk), sent.getStringExtra("sogou.upgrade.apkmd5"));
    }
}
