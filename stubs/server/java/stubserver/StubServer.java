/*
 * Stand-in for the servers that the app calls (update check, downloads, OCR, cloud input,
 * account, pingbacks, theme and skin lists, dictionary checks). One small HTTP server on
 * 127.0.0.1: the app reaches it through the HTTP proxy settings (http.proxyHost/proxyPort),
 * so the hosts in the code stay as written. Each path is answered from the request and from
 * the files of the data folder it is given; every request is recorded.
 *
 * Each area's paths live in a class of this package named in AREAS, with a static
 * register(StubServer) method; a missing class is skipped.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.evrovan.inputmethod.internet.BackgroundService;

import unnamed.TaskExecutor;

public class StubServer {
    static final String[] AREAS = {"NetworkPaths", "ImePaths", "PanelsPaths", "HandwritingPaths",
            "SettingsPaths", "AccountPaths", "UpdatePaths", "OcrPaths", "ResultsPaths",
            "FloatingPaths"};

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String host, String path, String query,
                Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** A reply: status, content type and body. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one path. */
    public interface Route {
        Reply answer(Request request, StubServer server) throws Exception;
    }

    private final File dataDir;
    private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        for (String area : AREAS) {
            try {
                Class.forName("stubserver." + area).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area has no paths yet
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * The JVM's one listening server, never stopped: HTTP clients that the app made once, with
     * the proxy settings of that time, keep reaching the stand-in, and no client is left waiting
     * on a connection that a JDK 17 server accepted while it stopped. It hands each request to
     * the running stand-in; with none running, it closes the connection unanswered.
     */
    private static HttpServer listener;
    private static volatile StubServer running;

    private static synchronized HttpServer listener() throws IOException {
        if (listener == null) {
            listener = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            listener.createContext("/", new HttpHandler() {
                @Override public void handle(HttpExchange exchange) throws IOException {
                    StubServer stub = running;
                    if (stub == null) {
                        exchange.close();
                    } else {
                        stub.serve(exchange);
                    }
                }
            });
            listener.start();
        }
        return listener;
    }

    /** Starts the stand-in, on the JVM's one port of 127.0.0.1, with the given data folder. */
    public static StubServer start(File dataDir) throws IOException {
        StubServer stub = new StubServer(dataDir);
        synchronized (StubServer.class) {
            listener();
            running = stub;
        }
        return stub;
    }

    /**
     * Points the JVM's HTTP proxy settings at this server, so the app's hosts reach it; the request
     * queue's kept HTTP client, made with the settings of its time, is made anew with these.
     */
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        BackgroundService queue = BackgroundService.peekInstance();
        if (queue != null) {
            try {
                java.lang.reflect.Field client = BackgroundService.class.getDeclaredField("client");
                client.setAccessible(true);
                client.set(queue, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    public int port() {
        return listener.getAddress().getPort();
    }

    public File dataDir() {
        return dataDir;
    }

    /**
     * Stops the stand-in once the browser SDK's background sends have ended, so that they reach
     * it; later requests find no server.
     */
    public void stop() {
        CountDownLatch sent = new CountDownLatch(1);
        TaskExecutor.execute(sent::countDown);
        try {
            sent.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (StubServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /**
     * Adds a route for every request whose path starts with prefix (longest prefix wins). A
     * prefix "PATH?cmd=NAME" takes the requests to PATH whose cmd parameter is NAME, first.
     */
    public void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<Request>(received);
        }
    }

    /** The last request whose path starts with prefix, or null. */
    public Request last(String prefix) {
        List<Request> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.startsWith(prefix)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** A file of the data folder, or null when it isn't there. */
    public byte[] data(String name) throws IOException {
        File file = new File(dataDir, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** Parses a query or form body into its parameters (last value wins). */
    public static Map<String, String> params(String text) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            } catch (Exception e) {
                params.put(pair, "");
            }
        }
        return params;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        java.net.URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        Request request = new Request(exchange.getRequestMethod(), host, uri.getRawPath(),
                uri.getRawQuery(), new LinkedHashMap<String, List<String>>(exchange.getRequestHeaders()), body);
        received.add(request);
        Reply reply;
        Route route = null;
        String best = null;
        String cmd = params(request.query).get("cmd");
        if (cmd != null && routes.containsKey(request.path + "?cmd=" + cmd)) {
            // longer than any plain prefix of the path, so it stays the best
            best = request.path + "?cmd=" + cmd;
            route = routes.get(best);
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (request.path.startsWith(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
                best = e.getKey();
                route = e.getValue();
            }
        }
        try {
            reply = route == null ? new Reply(404, "text/plain", ("no route: " + request.path).getBytes(StandardCharsets.UTF_8))
                    : route.answer(request, this);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
