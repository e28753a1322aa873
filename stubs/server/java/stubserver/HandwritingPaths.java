package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The handwriting dictionary server's path: the data folder's handwriting/ holds the
 * dictionary packages (com_JFSLM_hwrc_18030.zip), each sent whole with its length.
 */
public class HandwritingPaths {

    public static void register(StubServer s) {
        s.route("/dict/hwrc/", HandwritingPaths::file);
    }

    /** A file of the data folder's handwriting/ folder, or 404. */
    static StubServer.Reply file(StubServer.Request request, StubServer server) throws IOException {
        String name = request.path.substring("/dict/hwrc/".length());
        byte[] content = name.contains("..") ? null : server.data("handwriting/" + name);
        if (content == null) {
            return new StubServer.Reply(404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Reply(200, "application/zip", content);
    }
}
