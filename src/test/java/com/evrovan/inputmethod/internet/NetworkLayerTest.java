package com.evrovan.inputmethod.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.BaseInternetTask;
import unnamed.InternetRequest;
import unnamed.RequestCallback;
import unnamed.RequestFactory;
import unnamed.TransferListener;

/** The request queue's rules, and InternetConnection against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private StubServer server;
    private Context context;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(new File("target/stub-network")).useAsProxy();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records its hooks; the first one holds the worker until released. */
    class Task extends BaseInternetTask {
        final String name;
        final CountDownLatch release;

        Task(String name, CountDownLatch release) {
            super(context);
            this.name = name;
            this.release = release;
        }

        @Override
        public void onWork(HttpClient client, InternetRequest request) {
            events.add(name + ".work");
            try {
                if (release != null) {
                    release.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onCancel(HttpClient client, InternetRequest request) {
            events.add(name + ".cancel");
        }
    }

    private InternetRequest request(int type, BaseInternetTask task) {
        return RequestFactory.createRequest(type, null, null, null, task, null, new RequestCallback() {
            @Override
            public void notifyRequestFinished(InternetRequest request) {
                events.add("finished " + request.getType());
            }
        }, false);
    }

    static void waitIdle(BackgroundService service) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (service.isBusy() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Test
    public void queueRunsInOrderOnceEachAndSkipsCancelled() throws Exception {
        BackgroundService service = BackgroundService.getInstance(context);
        CountDownLatch release = new CountDownLatch(1);
        InternetRequest first = request(1, new Task("a", release));
        service.addRequest(first);
        while (service.getState() != 1) {
            Thread.sleep(5);
        }
        InternetRequest second = request(2, new Task("b", null));
        InternetRequest third = request(3, new Task("c", null));
        InternetRequest cancelled = request(4, new Task("d", null));
        service.addRequest(second);
        service.addRequest(second);
        assertEquals(1, service.findRequest(2));
        assertEquals(-1, service.findRequest(3));
        assertEquals(-1, service.enqueue(third, 1));
        service.addRequestToQueue(third, 1);
        service.enqueueFirst(cancelled);
        cancelled.setFlag(1);
        assertEquals(0, service.indexOf(request(1, null)));
        assertEquals(1, service.getRequestCount(2));
        assertEquals(service.findRequest(3) + 1, service.findRequest(2));
        release.countDown();
        waitIdle(service);
        assertEquals(-1, service.getState());
        assertEquals("[a.work, finished 1, d.cancel, finished 4, c.work, finished 3, b.work, finished 2]", events.toString());
    }

    @Test
    public void connectionPostsAndDownloadsThroughTheProxy() throws Exception {
        InternetConnection connection = new InternetConnection(context, "target/stub-network/message.xml");
        assertEquals(35, connection.postData("http://ime.kestrel.example/SogouServlet?cmd=defake", "a=1&b=2", null));
        StubServer.Request got = server.last("/SogouServlet");
        assertEquals("ime.kestrel.example", got.host);
        assertEquals("a=1&b=2", got.bodyText());
        assertEquals("7", connection.getResultValues().get("received"));
        assertTrue(new String(Files.readAllBytes(new File("target/stub-network/message.xml").toPath()),
                StandardCharsets.UTF_8).contains("<name>defake</name>"));

        final List<String> progress = new ArrayList<String>();
        connection.setTransferListener(new TransferListener() {
            public void onStartTransfer(int total) { progress.add("start"); }
            public void onTransfer(int done, int total) { progress.add("chunk"); }
            public void onFinishTransfer(int done, int total) { progress.add("finish " + done); }
        });
        File file = new File("target/stub-network/down.xml");
        assertEquals(24, connection.downloadFile("http://ping.kestrel.example/alive.gif", file.getPath()));
        assertEquals("start", progress.get(0));
        assertEquals("finish " + file.length(), progress.get(progress.size() - 1));

        server.stop();
        assertEquals(0, connection.postData("http://ime.kestrel.example/SogouServlet?cmd=defake", "x", null));
        assertEquals(0, connection.downloadFile("http://ping.kestrel.example/alive.gif", file.getPath()));
        assertFalse(connection.getResultValues().containsKey("received"));
    }

    @Test
    public void stoppedDownloadLeavesNoFileAtItsPath() throws Exception {
        final InternetConnection connection = new InternetConnection(context, null);
        connection.setTransferListener(new TransferListener() {
            public void onStartTransfer(int total) { connection.cancelTransfer(); }
            public void onTransfer(int done, int total) { }
            public void onFinishTransfer(int done, int total) { }
        });
        File file = new File("target/stub-network/stopped.xml");
        file.delete();
        assertEquals(0, connection.downloadFile("http://ping.kestrel.example/alive.gif", file.getPath()));
        assertFalse(file.exists());

        // the stop is spent: the same connection answers and downloads again
        connection.setTransferListener(null);
        assertEquals(35, connection.postData("http://ime.kestrel.example/SogouServlet?cmd=defake", "a=1", null));
        assertEquals("3", connection.getResultValues().get("received"));
        assertEquals(24, connection.downloadFile("http://ping.kestrel.example/alive.gif", file.getPath()));
        assertTrue(file.exists());
    }
}
