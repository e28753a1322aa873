package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud-input server's path. The query's "se" is the Zhuyin input; it is cut into
 * syllables after each tone mark, and each syllable is looked up in the data folder's
 * ime/zhuyin.txt (a syllable, then its characters by rank; the first tone has no mark there, and
 * ˉ or no mark in the input). The answer, one "name=value" line each: key (the query's rd), focus (its
 * rid), sel (the span converted), mode (phrase for one syllable, sentence for more), then the
 * candidates: the whole sentence of first characters, then the first syllable's characters.
 * An input with no known syllable gets fallback=1 and no candidates.
 */
public class ImePaths {
    static final String TONES = "ˉˇˋˊ˙";

    public static void register(StubServer s) {
        s.route("/query", ImePaths::query);
    }

    static StubServer.Reply query(StubServer.Request request, StubServer server) throws IOException {
        Map<String, String> params = StubServer.params(request.query);
        String input = params.get("se") == null ? "" : params.get("se");
        Map<String, String[]> dictionary = dictionary(server);
        List<String[]> syllables = new ArrayList<String[]>();
        int converted = 0;
        for (String syllable : syllables(input)) {
            String[] chars = dictionary.get(syllable.replace("ˉ", ""));
            if (chars == null) {
                break;
            }
            syllables.add(chars);
            converted += syllable.length();
        }
        StringBuilder answer = new StringBuilder();
        answer.append("key=").append(params.get("rd")).append('\n');
        answer.append("focus=").append(params.get("rid")).append('\n');
        answer.append("sel=0,").append(converted).append('\n');
        if (syllables.isEmpty()) {
            answer.append("fallback=1\n");
        } else {
            answer.append("mode=").append(syllables.size() > 1 ? "sentence" : "phrase").append('\n');
            StringBuilder sentence = new StringBuilder();
            for (String[] chars : syllables) {
                sentence.append(chars[0]);
            }
            answer.append("cand=").append(sentence).append('\n');
            for (int i = 1; syllables.size() == 1 && i < syllables.get(0).length; i++) {
                answer.append("cand=").append(syllables.get(0)[i]).append('\n');
            }
        }
        return StubServer.Reply.text(answer.toString());
    }

    /** The input cut after each tone mark; the rest is one syllable of the first tone. */
    static List<String> syllables(String input) {
        List<String> syllables = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < input.length(); i++) {
            if (TONES.indexOf(input.charAt(i)) >= 0) {
                syllables.add(input.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < input.length()) {
            syllables.add(input.substring(start));
        }
        return syllables;
    }

    static Map<String, String[]> dictionary(StubServer server) throws IOException {
        Map<String, String[]> dictionary = new LinkedHashMap<String, String[]>();
        byte[] data = server.data("ime/zhuyin.txt");
        if (data == null) {
            return dictionary;
        }
        for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words.length > 1 && !line.startsWith("#")) {
                String[] chars = new String[words.length - 1];
                System.arraycopy(words, 1, chars, 0, chars.length);
                dictionary.put(words[0], chars);
            }
        }
        return dictionary;
    }
}
