package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;

import com.evrovan.inputmethod.multimedia.InnerMultiMediaActivity;
import com.evrovan.inputmethod.multimedia.SogouMedia;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sms.SogouMessageItem;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.R;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.FloatingPaths;
import stubserver.StubServer;

/** The voice message (record, encode, upload) and the incoming message media. */
@RunWith(RobolectricTestRunner.class)
public class VoiceUploadTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(Files.createTempDirectory("stub").toFile()).useAsProxy();
        Robolectric.buildService(SogouIME.class).create();
        VoiceUploadPanel.setResumeBundle(null);
        // the microphone: a 440 Hz tone, delivered at its real pace
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, t++) {
                    short s = (short) (8000 * Math.sin(t * 2 * Math.PI * 440 / 16000));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    Thread.sleep(Math.max(1, size / 32));
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        // the screen's panel is gone, as when the screen closes
        VoiceUploadPanel.instance = null;
        ShadowAudioRecord.clearSource();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met");
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private VoiceUploadPanel openPanel() {
        Robolectric.buildActivity(InnerMultiMediaActivity.class,
                new Intent(app, InnerMultiMediaActivity.class).putExtra("packageName", "com.chat")).setup();
        return VoiceUploadPanel.instance;
    }

    /** Taps record, lets the microphone run for millis, taps record again. */
    private void record(VoiceUploadPanel panel, long millis) throws Exception {
        new File(Environment.AUDIO_STORE_PATH).mkdirs();
        panel.activity.findViewById(R.id.inner_multimedia_record).performClick();
        assertEquals(2, panel.uploadState);
        Thread.sleep(millis);
        panel.activity.findViewById(R.id.inner_multimedia_record).performClick();
    }

    @Test
    public void voiceMessageIsRecordedEncodedAndUploaded() throws Exception {
        VoiceUploadPanel panel = openPanel();
        record(panel, 1300);
        await(() -> panel.uploadState == 5);
        assertEquals(app.getString(R.string.sogou_upload_success), ShadowToast.getTextOfLatestToast());
        File raw = new File(panel.rawFilePath);
        byte[] encoded = Files.readAllBytes(new File(panel.encodedFilePath).toPath());
        // mu-law: one byte a 16-bit sample
        assertEquals(raw.length() / 2, encoded.length);
        assertTrue(encoded.length > 16000);
        StubServer.Request upload = server.last("/SogouServlet");
        assertEquals("media.kestrel.example", upload.host);
        assertTrue(upload.query, upload.query.contains("cmd=multimedia&fileName=" + new File(panel.encodedFilePath).getName() + "&fileType=2"));
        assertTrue(java.util.Arrays.equals(encoded, upload.body));
        assertEquals("99%", panel.percentText.getText().toString());
    }

    @Test
    public void refusedUploadShowsTheFailure() throws Exception {
        server.route("/SogouServlet?cmd=multimedia", (request, s) -> new StubServer.Reply(500, "text/plain", new byte[0]));
        VoiceUploadPanel panel = openPanel();
        record(panel, 1100);
        await(() -> panel.uploadState == 5);
        assertEquals(app.getString(R.string.sogou_upload_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooShortRecordingIsDropped() throws Exception {
        VoiceUploadPanel panel = openPanel();
        record(panel, 200);
        await(() -> panel.uploadState == -1);
        assertEquals(app.getString(R.string.sg_multi_media_record_duration_not_valid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheUploadEndsAtOnce() throws Exception {
        setNetwork(-1);
        VoiceUploadPanel panel = openPanel();
        record(panel, 1100);
        await(() -> panel.uploadState == 5);
        assertEquals(app.getString(R.string.upload_not_network), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received().isEmpty());
    }

    @Test
    public void cancelWhileRecordingConfirmsThenExits() throws Exception {
        VoiceUploadPanel panel = openPanel();
        InnerMultiMediaActivity activity = (InnerMultiMediaActivity) panel.activity;
        new File(Environment.AUDIO_STORE_PATH).mkdirs();
        activity.findViewById(R.id.inner_multimedia_record).performClick();
        activity.findViewById(R.id.inner_multimedia_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.confirmDialog.isShowing());
        assertFalse(activity.isFinishing());
        panel.confirmDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRecordingMakesTheMissingFolders() throws Exception {
        VoiceUploadPanel panel = openPanel();
        File dir = new File(Environment.AUDIO_STORE_PATH);
        Files.walk(dir.toPath()).map(java.nio.file.Path::toFile).sorted((a, b) -> b.getPath().length() - a.getPath().length()).forEach(File::delete);
        panel.activity.findViewById(R.id.inner_multimedia_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, panel.uploadState);
        assertTrue(dir.isDirectory());
    }

    // ---- the incoming message media ----

    private MmsMediaTransferThread startTransfer(String serial, String... keys) throws Exception {
        ArrayList<SogouMedia> media = new ArrayList<SogouMedia>();
        media.add(new SogouMedia(0, "text"));
        for (String key : keys) {
            media.add(new SogouMedia(2, key));
        }
        MmsMediaTransferThread thread = new MmsMediaTransferThread(app, serial, new SogouMessageItem("m1", "0912345678"), media);
        thread.start();
        return thread;
    }

    private void putPart(String key, int size) throws Exception {
        File part = new File(server.dataDir(), "media/" + key);
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), new byte[size]);
    }

    @Test
    public void mediaUnderTheMobileLimitIsFetched() throws Exception {
        SettingManager.getInstance(app).putBoolean("mms_auto_download_mobile", true);
        putPart("p1.amr", 5000);
        putPart("p2.jpg", 7000);
        MmsMediaTransferThread thread = startTransfer("s1", "p1.amr", "p2.jpg");
        File fetched = new File(Environment.MMS_PART_PATH + "s1/p2.jpg");
        await(() -> fetched.length() == 7000 && new File(Environment.MMS_PART_PATH + "s1/p1.amr").length() == 5000);
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals("cmd=mmspartsize&msgid=m1", server.received().get(0).query);
        assertEquals("serial=s1&keys=p1.amr,p2.jpg", server.received().get(0).bodyText());
    }

    @Test
    public void mediaOverTheMobileLimitIsAnnouncedAndOnWifiItIsFetched() throws Exception {
        SettingManager.getInstance(app).putBoolean("mms_auto_download_mobile", true);
        SettingManager.getInstance(app).putLong("mms_auto_download_size_limit", 6000);
        putPart("big.jpg", 9000);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MmsMediaTransferThread thread = startTransfer("s2", "big.jpg");
        thread.join(5000);
        assertFalse(thread.isAlive());
        await(() -> shadowOf(nm).getNotification("s2", 4) != null);
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(0, new File(Environment.MMS_PART_PATH + "s2").list() == null ? 0 : 1);

        // on Wi-Fi (reached when the size comes) the announcement is taken back and the parts fetched
        server.route("/SogouServlet?cmd=mmspartsize", (request, s) -> {
            setNetwork(ConnectivityManager.TYPE_WIFI);
            return FloatingPaths.partSize(request, s);
        });
        thread = startTransfer("s2", "big.jpg");
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertNull(shadowOf(nm).getNotification("s2", 4));
    }

    @Test
    public void transferWithNothingToFetchEnds() throws Exception {
        MmsMediaTransferThread thread = startTransfer("s3");
        thread.join(5000);
        assertFalse(thread.isAlive());
        putPart("gone.jpg", 0);
        thread = startTransfer("s3", "gone.jpg");
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(1, server.received().size());
    }
}
