/*
 * The in-keyboard search results (request 356) and their pictures, for the stand-in server.
 * GET /search?q=..&type=res|video|music|map&scene=.. answers the entries of data/results/<type>.json
 * in which some value contains the query (all of them for an empty query), as
 * {"types":"res,video,music,map","type":..,"scene":..,"results":[..]}.
 * GET /results/<file> answers that file of data/results.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultsPaths {
    public static final String TYPES = "res,video,music,map";

    public static void register(StubServer server) {
        server.route("/search", (request, s) -> {
            Map<String, String> params = StubServer.params(request.query != null ? request.query : request.bodyText());
            String type = params.getOrDefault("type", "res");
            String query = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            byte[] data = s.data("results/" + type + ".json");
            if (data == null) {
                return new StubServer.Reply(404, "text/plain", ("no results of type " + type).getBytes(StandardCharsets.UTF_8));
            }
            JSONArray all = new JSONArray(new String(data, StandardCharsets.UTF_8));
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject entry = all.getJSONObject(i);
                if (query.isEmpty() || entry.toString().toLowerCase(Locale.ROOT).contains(query)) {
                    found.put(entry);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("types", TYPES);
            answer.put("type", type);
            answer.put("scene", params.getOrDefault("scene", ""));
            answer.put("results", found);
            return new StubServer.Reply(200, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.route("/results/", (request, s) -> {
            String name = request.path.substring("/results/".length());
            byte[] data = name.contains("/") ? null : s.data("results/" + name);
            return data == null ? new StubServer.Reply(404, "text/plain", new byte[0])
                    : new StubServer.Reply(200, "image/png", data);
        });
    }
}
