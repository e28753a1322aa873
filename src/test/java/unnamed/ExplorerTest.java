package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrovan.explorer.SogouExplorerActivity;
import com.evrovan.inputmethod.settings.internet.ThemeDimCodeController;
import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** The browser screen (its handler, downloads and theme check) and the QR-code theme download. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {

    private static final String HOST = "http://srv.tw.kestrel.example";
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(new File("stubs/server/data")).useAsProxy();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void waitFor(File file) throws Exception {
        for (int i = 0; i < 500 && !file.isFile(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(file.getPath(), file.isFile());
    }

    @Test
    public void pageIsCheckedAndOpenedAndItsLinksDownloadThemesExpressionsAndWallpapers() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HOST + "/skin/page?id=1"));
        intent.setClass(RuntimeEnvironment.getApplication(), SogouExplorerActivity.class);
        SogouExplorerActivity activity = Robolectric.buildActivity(SogouExplorerActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        for (int i = 0; i < 500 && shadow.getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(HOST + "/skin/page?id=1", shadow.getLastLoadedUrl());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, HOST + "/skin/files/ocean.sga"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(new File(Environment.SYSTEM_THEME_SCAN_PATH_SD + "ocean.sga"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, HOST + "/skin/files/smile.zip"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(new File(Environment.EXPRESSION_CACHED_PATH + "smile.zip"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, HOST + "/themead/ad1.png"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(new File(Environment.SOGOU_WALLPAPER_RES_PATH + "ad1.png"));
        assertEquals(2, SogouExplorerActivity.getDownloadManager(activity).getCurrentDownloadType());

        assertEquals(false, shadow.getWebViewClient().shouldOverrideUrlLoading(webView, HOST + "/skin/page?id=2"));
        SogouExplorerActivity.getHandler(activity).sendEmptyMessage(101);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOST + "/skin/page?id=2", shadow.getLastLoadedUrl());
        int reloads = shadow.getReloadInvocations();
        SogouExplorerActivity.getHandler(activity).sendEmptyMessage(102);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.wasClearCacheCalled());
        assertTrue(shadow.getReloadInvocations() > reloads);
    }

    @Test
    public void pageThatIsNotAWebAddressIsNotOpened() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(false, ThemeUtil.check(context, "file:///sdcard/page.html"));
        assertEquals(false, ThemeUtil.check(context, null));
    }

    @Test
    public void qrCodeThemeDownloadProgressReachesItsListener() throws Exception {
        final List<Integer> states = new ArrayList<Integer>();
        ThemeDimCodeController controller = new ThemeDimCodeController(RuntimeEnvironment.getApplication(),
                HOST + "/skin/files/ocean.sga", new ThemeDimCodeController.ProgressListener() {
                    @Override public void onProgressChange(int state, int total, int done) {
                        states.add(state);
                    }
                });
        RefreshTest.run(RuntimeEnvironment.getApplication(), 102, controller, true);
        assertEquals("[102, 103, 104]", states.toString());
        assertEquals(24, controller.getResult());
        assertTrue(new File(controller.getThemePath()).isFile());
    }
}
