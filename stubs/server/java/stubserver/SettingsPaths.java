package stubserver;

import java.nio.charset.StandardCharsets;

/**
 * The settings area's paths: the privilege dictionary check of the pinyin query host. It
 * takes the learnt words the engine posts (one a line) when there is at least one, answering how
 * many it took; an empty post is refused (400).
 */
public class SettingsPaths {

    public static void register(StubServer s) {
        s.route("/q", SettingsPaths::privilegeDict);
    }

    static StubServer.Reply privilegeDict(StubServer.Request request, StubServer server) {
        String words = request.bodyText().trim();
        if (!"POST".equals(request.method) || words.isEmpty()) {
            return new StubServer.Reply(400, "text/plain", "no words".getBytes(StandardCharsets.UTF_8));
        }
        return StubServer.Reply.text(String.valueOf(words.split("\n").length));
    }
}
