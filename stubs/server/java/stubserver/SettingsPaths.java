package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * The settings area's paths (I06): the privilege dictionary check of the pinyin query host. It
 * takes the learnt words the engine posts (one a line) when there is at least one, adds them to
 * the data folder's privilege/words.txt and answers 200; an empty post is refused (400).
 */
public class SettingsPaths {

    public static void register(StubServer s) {
        s.route("/q", SettingsPaths::privilegeDict);
    }

    static StubServer.Reply privilegeDict(StubServer.Request request, StubServer server) throws IOException {
        String words = request.bodyText().trim();
        if (!"POST".equals(request.method) || words.isEmpty()) {
            return new StubServer.Reply(400, "text/plain", "no words".getBytes(StandardCharsets.UTF_8));
        }
        File file = new File(server.dataDir(), "privilege/words.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (words + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return StubServer.Reply.text(String.valueOf(words.split("\n").length));
    }
}
