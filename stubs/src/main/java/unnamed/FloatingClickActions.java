/* Stand-in for the browser SDK's floating-popup click actions (not served): they send the click pingbacks. */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class FloatingClickActions {
    public static void onCustomFloatingClick(Context context) {
        PingbackSender.send(context, "CustomFloatingClick", new JSONObject());
    }

    public static void onPushFloatingClick(Context context, int from) {
        JSONObject data = new JSONObject();
        try {
            data.put("from", from);
        } catch (Exception e) {
            // not reached: the key is a literal
        }
        PingbackSender.send(context, "PushFloatingClick", data);
    }
}
