/*
 * Stand-in account server paths: the third-party sign-in, which checks the body's
 * signature and answers the account made from it; a user's friends and person centre
 * (request 67), from the data folder; registration, kept in the data folder.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class AccountPaths {
    /** The server's copy of the sign salt that the app's LoginData signs with. */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";

    public static void register(StubServer s) {
        s.route("/SogouServlet?cmd=recommendtip", new StubServer.Route() {
            @Override public StubServer.Reply answer(StubServer.Request request, StubServer server) throws java.io.IOException {
                Map<String, String> params = StubServer.params(request.query);
                return json(personCenter(params, server.data("account/center/" + params.get("userid") + ".json")));
            }
        });
        s.route("/SogouServlet?cmd=register", new StubServer.Route() {
            @Override public StubServer.Reply answer(StubServer.Request request, StubServer server) throws java.io.IOException {
                return StubServer.Reply.text(register(StubServer.params(request.bodyText()), new java.io.File(server.dataDir(), "account/registered.txt")));
            }
        });
        s.route("/account/friends", new StubServer.Route() {
            @Override public StubServer.Reply answer(StubServer.Request request, StubServer server) throws java.io.IOException {
                return json(friends(StubServer.params(request.query), server.data("account/friends.txt")));
            }
        });
        s.route("/account/login", new StubServer.Route() {
            @Override public StubServer.Reply answer(StubServer.Request request, StubServer server) throws java.io.IOException {
                return json(login(new Gson().fromJson(request.bodyText(), JsonObject.class)));
            }
        });
    }

    static JsonObject login(JsonObject body) {
        JsonObject answer = new JsonObject();
        Map<String, String> signed = new TreeMap<String, String>();
        for (String key : new String[]{"openid", "access_token", "expires_in", "client_id", "isthird", "instance_id"}) {
            signed.put(key, body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "null");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append(SIGN_SALT);
        if (!md5(text.toString()).equals(body.has("code") ? body.get("code").getAsString() : "")) {
            answer.addProperty("status", "1");
            answer.addProperty("statusText", "signature mismatch");
        } else if (Long.parseLong(signed.get("expires_in")) <= 0) {
            answer.addProperty("status", "2");
            answer.addProperty("statusText", "token expired");
        } else {
            String provider = body.has("provider") ? body.get("provider").getAsString() : "third";
            String userId = provider + "_" + signed.get("openid");
            JsonObject data = new JsonObject();
            data.addProperty("userid", userId);
            data.addProperty("uniqname", body.has("uniqname") ? body.get("uniqname").getAsString() : userId);
            for (String key : new String[]{"large_avatar", "mid_avatar", "tiny_avatar"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    data.addProperty(key, body.get(key).getAsString());
                }
            }
            data.addProperty("sgid", md5(userId + signed.get("access_token")));
            answer.addProperty("status", "0");
            answer.addProperty("statusText", "ok");
            answer.add("data", data);
        }
        return answer;
    }

    /** Request 67: the user's person-centre file, or an empty one; status 1 without a session. */
    static JsonObject personCenter(Map<String, String> params, byte[] data) {
        JsonObject answer = data != null ? new Gson().fromJson(new String(data, StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();
        String userId = params.get("userid");
        if (userId == null || userId.isEmpty() || "null".equals(userId) || params.get("sgid") == null || params.get("sgid").isEmpty()) {
            answer = new JsonObject();
            answer.addProperty("status", 1);
            return answer;
        }
        answer.addProperty("status", 0);
        if (!answer.has("username")) {
            answer.addProperty("username", userId);
        }
        return answer;
    }

    /** Registration: the (encrypted) user and password; a user already in the file is refused. */
    static String register(Map<String, String> form, java.io.File users) throws java.io.IOException {
        String user = form.get("u");
        if (user == null || user.isEmpty() || form.get("p") == null || form.get("p").isEmpty()) {
            return "error=missing user or password";
        }
        if (users.isFile() && java.nio.file.Files.readAllLines(users.toPath(), StandardCharsets.UTF_8).contains(user)) {
            return "error=user exists";
        }
        users.getParentFile().mkdirs();
        java.nio.file.Files.write(users.toPath(), (user + "\n").getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        return "registered=1";
    }

    /** The user's friends from the data file's lines "userid|friend id|friend name|state". */
    static JsonObject friends(Map<String, String> params, byte[] data) {
        JsonObject answer = new JsonObject();
        String userId = params.get("userid");
        if (userId == null || userId.isEmpty() || params.get("sgid") == null || params.get("sgid").isEmpty()) {
            answer.addProperty("status", "1");
            answer.addProperty("statusText", "not signed in");
            return answer;
        }
        com.google.gson.JsonArray friends = new com.google.gson.JsonArray();
        if (data != null) {
            for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split("\\|");
                if (f.length == 4 && f[0].equals(userId)) {
                    JsonObject friend = new JsonObject();
                    friend.addProperty("id", f[1]);
                    friend.addProperty("name", f[2]);
                    friend.addProperty("value", Integer.parseInt(f[3]));
                    friends.add(friend);
                }
            }
        }
        answer.addProperty("status", "0");
        answer.add("friends", friends);
        return answer;
    }

    static StubServer.Reply json(JsonObject object) {
        return new StubServer.Reply(200, "application/json; charset=utf-8",
                object.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
