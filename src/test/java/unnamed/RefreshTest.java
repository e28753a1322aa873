package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The list refreshes (theme ads, skin rank and preview ad, wallpapers) and the uploads. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(new File("stubs/server/data")).useAsProxy();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The results a task reports to its screen. */
    static class Screen implements ForegroundListener {
        final List<Integer> results = new ArrayList<Integer>();

        @Override public void onWorkFinished(int result) { results.add(result); }
        @Override public void onResult(int result) { results.add(result); }
    }

    /** Queues the task as the program does and waits until the service has finished it. */
    static InternetRequest run(Context context, int type, BaseInternetTask task, boolean background) throws Exception {
        InternetRequest request = RequestFactory.createRequest(type, null, null, null, task, null, background);
        BackgroundService.getInstance(context).addRequest(request);
        for (int i = 0; i < 500 && request.getState() != 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, request.getState());
        return request;
    }

    @Test
    public void skinRankIsCopiedOnANewDateOnlyAndAFailedFetchSaysSo() throws Exception {
        Screen screen = new Screen();
        SkinDownloadRankController rank = new SkinDownloadRankController(context);
        rank.setForegroundWindow(screen);
        run(context, 88, rank, false);
        File rankFile = new File(Environment.THEME_NET_RES_PATH + Environment.THEME_RANK_XML_NAME);
        assertTrue(rankFile.isFile());
        assertEquals("20261217", SettingManager.getInstance(context).getSkinRankDate());

        rank = new SkinDownloadRankController(context);
        rank.setForegroundWindow(screen);
        run(context, 88, rank, false);

        server.stop();
        server = StubServer.start(folder.newFolder()).useAsProxy();
        rank = new SkinDownloadRankController(context);
        rank.setForegroundWindow(screen);
        run(context, 88, rank, false);
        assertEquals("[103, 105, 104]", screen.results.toString());
    }

    @Test
    public void skinPreviewAdTextAndLinkComeFromTheAnswer() throws Exception {
        Screen screen = new Screen();
        SkinPreviewAdController ad = new SkinPreviewAdController(context);
        ad.setSkinId("101");
        ad.setForegroundWindow(screen);
        run(context, 87, ad, false);
        assertEquals("skinId=101", server.last("/skin/api/preview").bodyText());
        assertEquals("Ocean: get the matching wallpaper", ad.getAdText());
        assertEquals("http://srv.tw.kestrel.example/skin/101/wallpaper", ad.getAdUrl());

        SkinPreviewAdController unknown = new SkinPreviewAdController(context);
        unknown.setSkinId("999");
        unknown.setForegroundWindow(screen);
        run(context, 87, unknown, false);
        assertNull(unknown.getAdText());
        assertEquals("[200, 404]", screen.results.toString());
    }

    @Test
    public void wallpaperListIsSavedAndItsDateSetsTheCheckTime() throws Exception {
        Screen screen = new Screen();
        WallpaperDownloadController wallpaper = new WallpaperDownloadController(context);
        wallpaper.setForegroundWindow(screen);
        run(context, 75, wallpaper, true);
        assertEquals("[90]", screen.results.toString());
        assertTrue(server.last("/skin/api/wallpaper").query.startsWith("height="));
        assertTrue(new String(Files.readAllBytes(new File(Environment.FILES_DIR + Environment.SOGOU_WALLPAPER_XML_FILE_NAME).toPath()))
                .contains("<wallpaper>"));

        server.stop();
        server = StubServer.start(folder.newFolder()).useAsProxy();
        wallpaper = new WallpaperDownloadController(context);
        wallpaper.setForegroundWindow(screen);
        run(context, 75, wallpaper, true);
        assertEquals("[90, 0]", screen.results.toString());
    }

    @Test
    public void themeAdvertisementListIsFetchedIntoItsFolderAndAnErrorAnswerKeepsIt() throws Exception {
        ThemeAdvertisementController themeAd = new ThemeAdvertisementController(context);
        run(context, 11, themeAd, true);
        assertTrue(server.last("/SogouServlet").query.startsWith("cmd=themead"));
        File list = new File(Environment.THEME_ADVERTISEMENT_RES_PATH + Environment.THEME_ADVERTISEMENT_XML_NAME);
        byte[] cached = Files.readAllBytes(list.toPath());
        // the file's MD5 comes from the hidden digest, which fails: the ad is not made ready
        assertFalse(SettingManager.getInstance(context).getBoolean("theme_advertisement_ready", true));

        server.route("/SogouServlet?cmd=themead", (request, s) -> new StubServer.Reply(404, "text/plain", "gone".getBytes("UTF-8")));
        run(context, 11, new ThemeAdvertisementController(context), true);
        assertEquals(new String(cached, "UTF-8"), new String(Files.readAllBytes(list.toPath()), "UTF-8"));
    }

    @Test
    public void installedAppsAndSpeechStatisticsReachTheServer() throws Exception {
        final List<Integer> answers = new ArrayList<Integer>();
        InternetRequest request = RequestFactory.createRequest(26, null, null, null, new AppListUploadController(context), null, true);
        request.setCallback(new ResponseCallback() {
            @Override public void onResponse(int result) { answers.add(result); }
        });
        BackgroundService.getInstance(context).addRequest(request);
        UpdateFlowTest.waitIdle(context);
        String apps = StubServer.params(server.last("/SogouServlet").bodyText()).get("apps");
        assertTrue(apps, apps.contains(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        assertEquals("[200]", answers.toString());

        run(context, 29, new SpeechRecoPingbackController(context, "&voice=12&ok=11"), true);
        assertEquals("&voice=12&ok=11", server.last("/speech").bodyText());
    }
}
