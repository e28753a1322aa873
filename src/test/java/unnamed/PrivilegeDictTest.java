package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Privilege dictionary check: started by the service, posting the engine's words. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeDictTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // the words were chosen on the engine itself: no service takes their commit
        com.evrovan.inputmethod.engine.IMEInterface.getInstance(null).takeCommitText();
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void theCheckPostsTheLearntWordsStoresItsFiguresOrPostpones() throws Exception {
        server = StubServer.start(data.getRoot()).useAsProxy();
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        ime.getCurrentIme().chooseCandidate("ㄅㄆ");
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ime);

        final int before = server.received().size();
        ime.schedulePrivilegeDictCheck(0);
        waitFor(() -> server.received().size() > before && prefs.getBoolean("privilege_dict_checked", false));
        StubServer.Request posted = server.last("/q");
        assertEquals("get.pinyin.kestrel.example", posted.host);
        // The engine's data as it gives it, and nothing of the buffer past it.
        char[] data = new char[16386];
        int length = ime.getCurrentIme().getPostDataForPrivilegeDictNative(data, data.length);
        assertEquals(new String(data, 0, length), posted.bodyText());
        assertFalse(posted.bodyText().contains("\0"));
        assertTrue(prefs.getLong("privilege_dict_last_check_time", 0) > 0);
        assertEquals(86400000L, prefs.getLong("privilege_dict_interval", 0));
        assertEquals(1024L, prefs.getLong("privilege_dict_max_size", 0));

        // An unreachable server postpones the next check by an hour.
        server.stop();
        final SettingManager settings = SettingManager.getInstance(ime);
        final long postponed = settings.getPrivilegeDictPostponeTime();
        ime.getCurrentIme().chooseCandidate("ㄇㄈ");
        prefs.edit().remove("privilege_dict_last_check_time").commit();
        ime.schedulePrivilegeDictCheck(0);
        waitFor(() -> settings.getPrivilegeDictPostponeTime() == postponed + 3600000L);
    }

    @Test
    public void aSuccessfulCheckPostsAgainOnlyOnceTheStoredIntervalHasPassed() throws Exception {
        server = StubServer.start(data.getRoot()).useAsProxy();
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        ime.getCurrentIme().chooseCandidate("ㄅㄆ");
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ime);
        prefs.edit().putLong("privilege_dict_interval", 3000L).commit();
        ime.schedulePrivilegeDictCheck(0);
        waitFor(() -> prefs.getBoolean("privilege_dict_checked", false));
        Thread.sleep(200);
        final StubServer.Request first = server.last("/q");

        // The check asks again in 5 s; the stored 3 s (of the clock it stored) have not passed yet.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertSame(first, server.last("/q"));
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> server.last("/q") != first);
    }
}
