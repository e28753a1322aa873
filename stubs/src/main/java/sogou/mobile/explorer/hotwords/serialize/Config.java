/*
 * Stand-in for the browser SDK's config (not served): the SDK's local JSON config with its
 * home-floating item and the expand interval (milliseconds).
 */
package sogou.mobile.explorer.hotwords.serialize;

import org.json.JSONObject;

public class Config {
    private ConfigItem homeFloatingItem;
    private long expandInterval;

    public static Config fromJson(JSONObject json) {
        Config config = new Config();
        JSONObject item = json.optJSONObject("home_floating");
        config.homeFloatingItem = item != null ? ConfigItem.fromJson(item) : null;
        config.expandInterval = json.optLong("expand_interval", 0L);
        return config;
    }

    public ConfigItem getHotwordsHomeFloatingItem() {
        return homeFloatingItem;
    }

    public long getExpandInterval() {
        return expandInterval;
    }
}
