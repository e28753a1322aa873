/*
 * Stand-in server paths of the network layer: the beacons and uploads of the background
 * receiver and the servlet commands. Each request is recorded (StubServer.received()) and its
 * body appended to a log in the data folder (network/<name>.log); the answer says what was
 * received, followed by the data folder's network/<name>.xml when there is one (name: the
 * servlet's cmd, else the file name of the path).
 */
package stubserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class NetworkPaths {
    static final String[] PATHS = {"/SogouServlet", "/alive.gif", "/androidinputalive.gif",
            "/androidappalive.gif", "/breaklog.gif", "/update.gif", "/stats", "/extra", "/speech",
            "/dict/api/", "/pingback.gif"};

    public static void register(StubServer s) {
        for (String path : PATHS) {
            s.route(path, NetworkPaths::record);
        }
    }

    /** The name a request is kept under: its servlet command, else its path's last part. */
    static String name(StubServer.Request request) {
        String cmd = StubServer.params(request.query).get("cmd");
        if (cmd != null) {
            return cmd;
        }
        String path = request.path.endsWith("/") ? request.path.substring(0, request.path.length() - 1) : request.path;
        return path.substring(path.lastIndexOf('/') + 1).replace(".gif", "");
    }

    static StubServer.Reply record(StubServer.Request request, StubServer server) throws IOException {
        String name = name(request);
        File log = new File(server.dataDir(), "network/" + name + ".log");
        log.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(log, true);
        try {
            out.write((request.method + " " + request.path + (request.query != null ? "?" + request.query : "") + "\n").getBytes(StandardCharsets.UTF_8));
            out.write(request.body);
            out.write('\n');
        } finally {
            out.close();
        }
        StringBuilder answer = new StringBuilder("<result><name>").append(name)
                .append("</name><received>").append(request.body.length).append("</received>");
        byte[] data = server.data("network/" + name + ".xml");
        if (data != null) {
            answer.append(new String(data, StandardCharsets.UTF_8));
        }
        return new StubServer.Reply(200, "text/xml; charset=utf-8",
                answer.append("</result>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
