package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.zhuyininput.SogouAppApplication;
import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The update check against the stand-in update server: versions and MD5s compared. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    static UpdateChecker checker() {
        return new UpdateChecker(((SogouAppApplication) RuntimeEnvironment.getApplication()).getComponent().retrofit());
    }

    /** Collects what the checker reports. */
    static class Result implements UpdateCallback {
        final List<String> calls = new ArrayList<String>();
        UpdateCheck check;

        @Override public void onCompleted() { calls.add("completed"); }
        @Override public void onSuccess(UpdateCheck c) { check = c; calls.add("success"); }
        @Override public void onError(Throwable e) { calls.add("error"); }
    }

    private File data(String version) throws Exception {
        File dir = folder.newFolder();
        new File(dir, "update").mkdirs();
        Files.copy(new File("stubs/server/data/update/SogouIME_ZY.apk").toPath(), new File(dir, "update/SogouIME_ZY.apk").toPath());
        Files.write(new File(dir, "update/version.txt").toPath(), version.getBytes());
        return dir;
    }

    @Test
    public void newerVersionIsOfferedWithItsMd5AndSyncCheckReturnsAfterTheCallback() throws Exception {
        server = StubServer.start(new File("stubs/server/data")).useAsProxy();
        Result result = new Result();
        checker().checkUpdate(result, true);
        assertEquals("[success, completed]", result.calls.toString());
        assertTrue(result.check.getDownload().endsWith("/update/SogouIME_ZY_2.apk"));
        assertEquals("Version 2: faster Zhuyin candidates.", result.check.getMsg());
        byte[] apk = Files.readAllBytes(new File("stubs/server/data/update/SogouIME_ZY.apk").toPath());
        assertEquals(md5(apk), result.check.getApkmd5());
        assertEquals("1", server.last("/api/upgrade").header("X-Client-Version"));
    }

    @Test
    public void sameVersionOrInstalledApkGivesAnEmptyDownload() throws Exception {
        server = StubServer.start(data("1")).useAsProxy();
        Result result = new Result();
        checker().checkUpdate(result, true);
        assertEquals("", result.check.getDownload());
        assertEquals("", result.check.getApkmd5());

        server.stop();
        server = StubServer.start(data("1.0.1")).useAsProxy();
        String installed = Environment.OLDAPKMD5;
        Environment.OLDAPKMD5 = md5(Files.readAllBytes(new File("stubs/server/data/update/SogouIME_ZY.apk").toPath()));
        try {
            checker().checkUpdate(result, true);
        } finally {
            Environment.OLDAPKMD5 = installed;
        }
        assertEquals("", result.check.getDownload());
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        server = StubServer.start(folder.newFolder()).useAsProxy();
        server.route("/api/upgrade", (request, s) -> new StubServer.Reply(500, "text/plain", new byte[0]));
        Result result = new Result();
        checker().checkUpdate(result, true);
        assertEquals("[error]", result.calls.toString());
        assertNull(result.check);
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
