package com.evrovan.zhuyininput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrovan.util.CommonUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.AppComponent;
import unnamed.CrashHandler;

/** The rules that the start rests on: the wired HTTP client, the crash handler, relative times. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @Test
    public void componentClientSendsTheClientHeadersAndSignsEachRequest() throws Exception {
        StubServer server = StubServer.start(Files.createTempDirectory("stub").toFile()).useAsProxy();
        server.route("/ping", (request, s) -> StubServer.Reply.text("pong " + request.query));
        try {
            SogouAppApplication app = (SogouAppApplication) RuntimeEnvironment.getApplication();
            AppComponent component = app.getComponent();
            Response response = component.okHttpClient().newCall(new Request.Builder()
                    .url(component.endpoint() + "ping?x=1").build()).execute();
            assertEquals("pong x=1", response.body().string());

            StubServer.Request got = server.last("/ping");
            assertEquals("srv.tw.kestrel.example", got.host);
            assertNotNull(got.header("X-Device-Id"));
            assertEquals(String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode),
                    got.header("X-Client-Version"));
            assertEquals(64, got.header("X-Signature").length());
            assertEquals(64, got.header("X-Sign").length());
        } finally {
            server.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void crashHandlerLogsTheTraceAndHandsItOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        try {
            CrashHandler handler = new CrashHandler(app);
            File log = handler.getCrashFile();
            log.delete();
            IllegalStateException crash = new IllegalStateException("boom");
            handler.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get());
            String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
            assertTrue(text.contains("IllegalStateException: boom"));
            assertTrue(text.contains("StartRulesTest"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void relativeTimeStepsFromMinutesToYears() {
        Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        long minute = 60_000L, hour = 60 * minute, day = 24 * hour;
        assertEquals("now", CommonUtil.getRelativeTime(app, now + hour));
        assertEquals("just now", CommonUtil.getRelativeTime(app, now - 10_000));
        assertEquals("5 minutes ago", CommonUtil.getRelativeTime(app, now - 5 * minute - 1000));
        assertEquals("3 hours ago", CommonUtil.getRelativeTime(app, now - 3 * hour - 1000));
        assertEquals("2 days ago", CommonUtil.getRelativeTime(app, now - 2 * day - 1000));
        assertEquals("2 months ago", CommonUtil.getRelativeTime(app, now - 61 * day));
        assertEquals("1 years ago", CommonUtil.getRelativeTime(app, now - 400 * day));
        assertEquals(null, CommonUtil.getRelativeTime(app, 0));
    }
}
