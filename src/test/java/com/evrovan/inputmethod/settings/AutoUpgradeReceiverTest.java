package com.evrovan.inputmethod.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrovan.inputmethod.account.AccountCentreTest;
import com.evrovan.inputmethod.engine.ErrorTrace;
import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.settings.internet.StatisticsData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;

/** The background receiver's jobs: a broadcast in, the request the stand-in server got, the state written. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpgradeReceiverTest {
    private StubServer server;
    private Application context;
    private com.evrovan.inputmethod.sogou.SogouIME earlierIme;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(new File("target/stub-receiver")).useAsProxy();
        context = RuntimeEnvironment.getApplication();
        // no input service from an earlier test: the receiver runs with the keyboard closed
        earlierIme = com.evrovan.inputmethod.sogou.SogouIME.instance;
        com.evrovan.inputmethod.sogou.SogouIME.instance = null;
    }

    @After
    public void tearDown() {
        com.evrovan.inputmethod.sogou.SogouIME.instance = earlierIme;
        server.stop();
    }

    private void receive(String action) throws InterruptedException {
        receive(new Intent(action));
    }

    private void receive(Intent intent) throws InterruptedException {
        new AutoUpgradeReceiver().onReceive(context, intent.setClass(context, AutoUpgradeReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 10000;
        while (BackgroundService.getInstance(context).isBusy() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dayRollOverSchedulesTheAlivePingThatSendsTheDay() throws Exception {
        StatisticsData data = StatisticsData.getInstance(context);
        data.currentDayCount = 5;
        data.currentDayRecord = "typed";
        receive("sogou.action.statisticsdata.onedayup");
        assertEquals(5, data.lastDayCount);
        assertEquals(0, data.currentDayCount);
        assertEquals("typed", data.lastDayRecord);
        receive(scheduled("sogou.upgrade.alive"));
        StubServer.Request got = server.last("/alive.gif");
        assertNotNull(got);
        assertTrue(got.bodyText(), got.bodyText().contains("lastDayCount=5") && got.bodyText().contains("lastDayRecord=typed"));
        assertTrue(new File(server.dataDir(), "network/alive.log").length() > 0);
        // sent once: the next alarm is needed for the next ping
        receive("sogou.upgrade.alive");
        assertEquals(1, countOf("/alive.gif"));
    }

    /** The broadcast of the scheduled alarm with the action. */
    private Intent scheduled(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return shadowOf(alarm.operation).getSavedIntent();
            }
        }
        throw new AssertionError("no alarm for " + action);
    }

    @Test
    public void dayRollOverSchedulesTheSilentUpdateAndTheThemeAdAndWallpaperRefreshes() throws Exception {
        server.stop();
        server = StubServer.start(new File("stubs/server/data")).useAsProxy();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        receive("sogou.action.statisticsdata.onedayup");
        receive(scheduled("sogou.action.autoupgrade.software"));
        assertNotNull(server.last("/update/SogouIME_ZY"));
        receive(scheduled("sogou.action.autoupgrade.hotdict.nexttime.mobile"));
        assertTrue(server.last("/SogouServlet").query.startsWith("cmd=themead"));
        receive(scheduled("sogou.action.update.sogou.wallpaper"));
        assertNotNull(server.last("/skin/api/wallpaper"));
    }

    private int countOf(String path) {
        int n = 0;
        for (StubServer.Request r : server.received()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void beaconsPingbacksAndErrorLogsAreSent() throws Exception {
        receive("sogou.upgrade.alive.input");
        receive("sogou.upgrade.alive.app");
        assertNotNull(server.last("/androidinputalive.gif"));
        assertNotNull(server.last("/androidappalive.gif"));

        receive(new Intent("sogou.action.send.pingback.after.sogou.active").putExtra("pb_data", "&step=3"));
        StubServer.Request pingback = server.last("/SogouServlet");
        assertEquals("cmd=log&type=65", pingback.query);
        assertTrue(pingback.bodyText().endsWith("&step=3"));

        File crash = new File(ErrorTrace.NATIVE_CRASH_LOG_PATH);
        crash.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(crash);
        out.write("signal 11".getBytes("UTF-8"));
        out.close();
        receive("sogou.action.send.errorlog");
        StubServer.Request log = server.last("/breaklog.gif");
        assertTrue(log.bodyText().endsWith("&type=native"));
        assertTrue(!crash.exists());
    }

    @Test
    public void dictionarySyncRunsWhenTheSyncBoxIsTicked() throws Exception {
        AccountCentreTest.signIn("s1");
        receive("sogou.action.autosyncdict");
        assertNull(server.last("/dict/api/get"));
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("allow_dic_upload", true).commit();
        receive("sogou.action.autosyncdict");
        assertNotNull(server.last("/dict/api/get"));
    }

    @Test
    public void dictionarySyncAndUploadCarryTheSignedInAccount() throws Exception {
        AccountCentreTest.signIn("s1");
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("allow_dic_upload", true).commit();
        receive("sogou.action.autosyncdict");
        String query = server.last("/dict/api/get").query;
        assertTrue(query, query.contains("account=facebook_77233") && query.contains("token=s1"));
        receive("sogou.action.autosync");
        query = server.last("/dict/api/upload").query;
        assertTrue(query, query.contains("account=facebook_77233") && query.contains("token=s1"));
        receive("sogou.action.modifydict");
        assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void uploadsOfCloudInputMapDataAndMedia() throws Exception {
        receive("sogou.action.upload.cloudinput");
        assertTrue(server.last("/extra").query.startsWith("durtot="));
        receive("sogou.action.upload.mapcollectdata");
        assertTrue(server.last("/stats").bodyText().contains("&loc="));
        File voice = new File("target/stub-receiver/voice.spx");
        FileOutputStream out = new FileOutputStream(voice);
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        receive(new Intent("sogou.action.upload.multimedia").putExtra("filepath", voice.getPath())
                .putExtra("filename", "voice.spx").putExtra("filetype", 1).putExtra("filelength", 2.5)
                .putExtra("transfertype", 1));
        StubServer.Request media = server.last("/SogouServlet");
        assertTrue(media.query, media.query.startsWith("cmd=multimedia&fileName=voice.spx&fileType=1&fileSize=4"));
        assertEquals(4, media.body.length);
    }

    @Test
    public void softwareNoticesOpenTheDialogOrTheInstaller() throws Exception {
        receive(new Intent("sogou.action.newsoftware").putExtra("sogou.upgrade.tips", "v2").putExtra("sogou.upgrade.url", "http://u/a.apk"));
        Intent dialog = shadowOf(context).getNextStartedActivity();
        assertEquals("showNewSoftwareProcessDialog", dialog.getAction());
        assertEquals("v2", dialog.getStringExtra("tips"));
        receive("sogou.action.installsoftware");
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        receive("sogou.action.closenotify");
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void dailyPingOncePerDayAndPushOnlyForTheBrowserSdk() throws Exception {
        receive("sogou.action.any.other");
        long end = System.currentTimeMillis() + 10000;
        while (server.last("/pingback.gif") == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        receive("sogou.action.any.other");
        Thread.sleep(200);
        assertEquals(1, countOf("/pingback.gif"));
        assertEquals("stats.example", server.last("/pingback.gif").host);
        assertTrue(server.last("/pingback.gif").bodyText().contains("&b=KestrelInputZhuyin"));

        android.content.SharedPreferences push = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        receive(new Intent("sogou.action.open.upush.service").putExtra("sender", "another.app"));
        assertEquals(0, push.getInt("starts", 0));
        receive(new Intent("sogou.action.open.upush.service").putExtra("sender", "sogou.explore.sdk"));
        assertEquals(1, push.getInt("starts", 0));
        receive(new Intent("sogou.action.close.upush.service").putExtra("sender", "sogou.explore.sdk"));
        assertTrue(!push.getBoolean("enabled", true));
    }
}
