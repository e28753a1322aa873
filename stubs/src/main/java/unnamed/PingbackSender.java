/*
 * Stand-in for the browser SDK's pingback sender (not served): posts each event with its data
 * as JSON to the pingback server, in the background.
 */
package unnamed;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PingbackSender {
    public static final String PINGBACK_URL = "http://stats.example/hotwords/pingback";

    public static void send(Context context, final String event, JSONObject data) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            body.put("package", context.getPackageName());
            body.put("data", data != null ? data : new JSONObject());
        } catch (Exception e) {
            return;
        }
        post(PINGBACK_URL, "application/json", body.toString());
    }

    /** Posts a form body to url in the background (the background receiver's daily ping). */
    public void send(String url, String body) {
        post(url, "application/x-www-form-urlencoded", body);
    }

    private static void post(final String url, final String contentType, final String body) {
        TaskExecutor.execute(new Runnable() {
            @Override public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", contentType);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    connection.getResponseCode();
                } catch (Exception e) {
                    // a lost pingback is not retried
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
