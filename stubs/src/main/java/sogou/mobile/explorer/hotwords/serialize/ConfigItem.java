/*
 * Stand-in for the browser SDK's config item (not served): the home-floating item of the local
 * config, read from its JSON object.
 */
package sogou.mobile.explorer.hotwords.serialize;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ConfigItem {
    public String id;
    public List<String> all_home_packagename = new ArrayList<String>();
    public List<String> avoid_channel = new ArrayList<String>();
    public List<String> avoid_apps = new ArrayList<String>();
    public String icon_url;
    public String icon_url_uninstall_mini;
    private boolean showWithMiniOnly;
    private boolean showHomeFloating;
    private boolean homeFloatingOpenSemob;

    public static ConfigItem fromJson(JSONObject json) {
        ConfigItem item = new ConfigItem();
        item.id = json.optString("id", null);
        item.all_home_packagename = strings(json.optJSONArray("all_home_packagename"));
        item.avoid_channel = strings(json.optJSONArray("avoid_channel"));
        item.avoid_apps = strings(json.optJSONArray("avoid_apps"));
        item.icon_url = json.optString("icon_url", null);
        item.icon_url_uninstall_mini = json.optString("icon_url_uninstall_mini", null);
        item.showWithMiniOnly = json.optBoolean("show_with_mini_only", false);
        item.showHomeFloating = json.optBoolean("show_home_floating", false);
        item.homeFloatingOpenSemob = json.optBoolean("open_semob", false);
        return item;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public boolean isShowWithMiniOnly() {
        return showWithMiniOnly;
    }

    public boolean isShowHomeFloating() {
        return showHomeFloating;
    }

    public boolean isHomeFloatingOpenSemob() {
        return homeFloatingOpenSemob;
    }
}
