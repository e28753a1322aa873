package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The update server's paths. The data folder's update/ holds the newest APK
 * (SogouIME_ZY.apk, offered as SogouIME_ZY_VERSION.apk), its version (version.txt, first line)
 * and its release message (message.txt); themead/ the theme advertisement list and its
 * pictures; skin/ the skin rank, the wallpaper list, one preview advertisement per skin id
 * (preview/ID.xml) and the theme, expression and picture files that the browser downloads
 * (files/).
 */
public class UpdatePaths {

    public static void register(StubServer s) {
        s.route("/api/upgrade", UpdatePaths::upgrade);
        s.route("/update/", UpdatePaths::file);
        s.route("/update/SogouIME_ZY_", UpdatePaths::versionedApk);
        s.route("/themead/", UpdatePaths::file);
        s.route("/skin/files/", UpdatePaths::file);
        s.route("/skin/api/rank", (request, server) -> xml(server.data("skin/rank.xml")));
        s.route("/skin/api/preview", UpdatePaths::preview);
        s.route("/skin/api/wallpaper", UpdatePaths::wallpaper);
        s.route("/SogouServlet?cmd=themead", (request, server) -> xml(server.data("themead/theme_advertisement.xml")));
        s.route("/SogouServlet?cmd=appspb", UpdatePaths::appList);
        s.route("/speech?cmd=speechstatistics", UpdatePaths::speechStatistics);
    }

    /** Takes the installed-app list (apps, labels joined by |) and tells how many it got. */
    static StubServer.Reply appList(StubServer.Request request, StubServer server) {
        String apps = StubServer.params(request.bodyText()).get("apps");
        if (apps == null || apps.isEmpty()) {
            return new StubServer.Reply(400, "text/plain", "apps missing".getBytes(StandardCharsets.UTF_8));
        }
        return xml(("<result><update>success</update><count>" + apps.split("\\|").length + "</count></result>").getBytes(StandardCharsets.UTF_8));
    }

    /** Takes the speech-recognition statistics and tells how many bytes it got. */
    static StubServer.Reply speechStatistics(StubServer.Request request, StubServer server) {
        if (request.body.length == 0) {
            return new StubServer.Reply(400, "text/plain", "no data".getBytes(StandardCharsets.UTF_8));
        }
        return xml(("<result><status>ok</status><length>" + request.body.length + "</length></result>").getBytes(StandardCharsets.UTF_8));
    }

    /** The preview advertisement of the skin that the posted skinId names. */
    static StubServer.Reply preview(StubServer.Request request, StubServer server) throws IOException {
        String id = StubServer.params(request.bodyText()).get("skinId");
        return xml(id == null || !id.matches("\\w+") ? null : server.data("skin/preview/" + id + ".xml"));
    }

    /** The wallpaper list, for a screen height that the request must give. */
    static StubServer.Reply wallpaper(StubServer.Request request, StubServer server) throws IOException {
        String height = StubServer.params(request.query).get("height");
        if (height == null || !height.matches("\\d+")) {
            return new StubServer.Reply(400, "text/plain", "height missing".getBytes(StandardCharsets.UTF_8));
        }
        return xml(server.data("skin/wallpaper.xml"));
    }

    static StubServer.Reply xml(byte[] content) {
        return content == null ? new StubServer.Reply(404, "text/plain", "no such list".getBytes(StandardCharsets.UTF_8))
                : new StubServer.Reply(200, "text/xml; charset=utf-8", content);
    }

    /**
     * Offers the APK when its version is newer than the client's (header X-Client-Version) and
     * its MD5 differs from the client's installed APK (parameter oldapkmd5); else an empty
     * download.
     */
    static StubServer.Reply upgrade(StubServer.Request request, StubServer server) throws IOException {
        byte[] apk = server.data("update/SogouIME_ZY.apk");
        byte[] version = server.data("update/version.txt");
        byte[] message = server.data("update/message.txt");
        String oldMd5 = StubServer.params(request.query).get("oldapkmd5");
        String download = "";
        String md5 = "";
        String msg = "";
        if (apk != null && version != null) {
            md5 = md5(apk);
            String newVersion = version(version);
            if (compareVersions(newVersion, request.header("X-Client-Version")) > 0 && !md5.equalsIgnoreCase(oldMd5)) {
                download = "http://" + request.host + "/update/SogouIME_ZY_" + newVersion + ".apk";
                msg = message == null ? newVersion : new String(message, StandardCharsets.UTF_8).trim();
            }
        }
        String json = "{\"download\":" + quote(download) + ",\"msg\":" + quote(msg)
                + ",\"apkmd5\":" + quote(download.isEmpty() ? "" : md5) + "}";
        return new StubServer.Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String version(byte[] version) {
        return new String(version, StandardCharsets.UTF_8).trim().split("\n")[0].trim();
    }

    /** The APK under the name of the version that update/version.txt gives, or 404. */
    static StubServer.Reply versionedApk(StubServer.Request request, StubServer server) throws IOException {
        byte[] version = server.data("update/version.txt");
        byte[] apk = version != null && request.path.equals("/update/SogouIME_ZY_" + version(version) + ".apk")
                ? server.data("update/SogouIME_ZY.apk") : null;
        return apk == null ? new StubServer.Reply(404, "text/plain", ("no file " + request.path).getBytes(StandardCharsets.UTF_8))
                : new StubServer.Reply(200, "application/octet-stream", apk);
    }

    /** A file of the data folder that the path names (update/..., themead/...), or 404. */
    static StubServer.Reply file(StubServer.Request request, StubServer server) throws IOException {
        String name = request.path.substring(1);
        byte[] content = name.contains("..") ? null : server.data(name);
        if (content == null) {
            return new StubServer.Reply(404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Reply(200, "application/octet-stream", content);
    }

    /** Compares dotted version numbers part by part; a missing or unreadable part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Long.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
