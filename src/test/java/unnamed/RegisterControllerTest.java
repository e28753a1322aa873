package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrovan.inputmethod.internet.BackgroundService;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Registration: the user and password sent through the request queue, the server's code and message. */
@RunWith(RobolectricTestRunner.class)
public class RegisterControllerTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        File data = new File("target/stub-register");
        new File(data, "account/registered.txt").delete();
        server = StubServer.start(data).useAsProxy();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RegisterController register(String user) throws Exception {
        RegisterController controller = new RegisterController(user, "secret", null, context);
        final CountDownLatch finished = new CountDownLatch(1);
        controller.setForegroundWindow(new ForegroundListener() {
            @Override public void onWorkFinished(int result) {
                finished.countDown();
            }
        });
        BackgroundService.getInstance(context).addRequest(
                RequestFactory.createRequest(0, null, null, null, controller, false));
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        return controller;
    }

    @Test
    public void newUserIsRegisteredAndTheSameUserAgainIsRefused() throws Exception {
        RegisterController first = register("mei");
        assertEquals(8, first.getResult());
        assertNull(first.getResultString());
        StubServer.Request sent = server.last("/SogouServlet");
        assertTrue(sent.query.startsWith("cmd=register"));
        assertTrue(StubServer.params(sent.bodyText()).get("u").length() > 0);

        RegisterController again = register("mei");
        assertEquals(9, again.getResult());
        assertEquals("user exists", again.getResultString());
    }

    @Test
    public void unreachableServerGivesCode18() throws Exception {
        server.stop();
        assertEquals(18, register("lan").getResult());
        server = StubServer.start(new File("target/stub-register"));
    }
}
