/*
 * Stand-in server paths of the voice and message media, on the multimedia server:
 * - cmd=multimedia: a voice or media upload; it is taken (200, "result=ok&received=N&fileName=F")
 *   when the body holds the fileSize bytes that the query announces, else refused (400);
 * - cmd=mmspartsize: the total size ("size=N") of the media parts named by the form's keys, from
 *   the data folder's media/<key> files (a missing part counts 0);
 * - cmd=mmspart: the data folder's media/<key> file, or 404.
 */
package stubserver;

import java.util.Map;

public class FloatingPaths {
    public static void register(StubServer s) {
        s.route("/SogouServlet?cmd=multimedia", FloatingPaths::upload);
        s.route("/SogouServlet?cmd=mmspartsize", FloatingPaths::partSize);
        s.route("/SogouServlet?cmd=mmspart", FloatingPaths::part);
    }

    static StubServer.Reply upload(StubServer.Request request, StubServer server) {
        Map<String, String> query = StubServer.params(request.query);
        String announced = query.get("fileSize");
        if (announced == null || Long.parseLong(announced) != request.body.length) {
            return new StubServer.Reply(400, "text/plain", ("result=refused&received=" + request.body.length).getBytes());
        }
        return StubServer.Reply.text("result=ok&received=" + request.body.length + "&fileName=" + query.get("fileName"));
    }

    public static StubServer.Reply partSize(StubServer.Request request, StubServer server) throws Exception {
        long size = 0;
        String keys = StubServer.params(request.bodyText()).get("keys");
        for (String key : keys == null || keys.isEmpty() ? new String[0] : keys.split(",")) {
            byte[] part = server.data("media/" + key);
            size += part == null ? 0 : part.length;
        }
        return StubServer.Reply.text("size=" + size);
    }

    static StubServer.Reply part(StubServer.Request request, StubServer server) throws Exception {
        String key = StubServer.params(request.query).get("key");
        byte[] part = key == null || key.contains("..") ? null : server.data("media/" + key);
        return part == null ? new StubServer.Reply(404, "text/plain", new byte[0])
                : new StubServer.Reply(200, "application/octet-stream", part);
    }
}
