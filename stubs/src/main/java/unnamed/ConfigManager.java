/*
 * Stand-in for the browser SDK's config manager (not served): the local config is the JSON file
 * that the SDK keeps in the app's files (hotwords/config.json); none means no config.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import sogou.mobile.explorer.hotwords.serialize.Config;

public class ConfigManager {
    private static ConfigManager instance;
    private final Context context;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public static File getConfigFile(Context context) {
        return new File(context.getFilesDir(), "hotwords/config.json");
    }

    public Config getLocalConfig() {
        File file = getConfigFile(context);
        if (!file.isFile()) {
            return null;
        }
        try {
            byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
            return Config.fromJson(new JSONObject(new String(data, "UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /** True when channel is one of the channels the item avoids. */
    public static boolean isAvoidChannel(List<String> avoidChannels, String channel) {
        return avoidChannels != null && channel != null && avoidChannels.contains(channel);
    }
}
