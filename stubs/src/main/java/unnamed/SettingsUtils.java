/*
 * Stand-in for the browser SDK's view of the host's settings (not served): the input method's
 * master switch and home-floating switch, and its channel.
 */
package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.settings.SettingManager;

public class SettingsUtils {
    public static final String KEY_MASTER_SWITCH = "hotwords_input_master_switch";
    public static final String KEY_HOME_FLOATING_SWITCH = "hotwords_input_home_floating_switch";

    public static boolean isSogouInputMasterSwitchOn(Context context) {
        return PreferenceUtils.getBoolean(context, KEY_MASTER_SWITCH, true);
    }

    public static boolean isHomeFloatingSwitchOn(Context context) {
        return PreferenceUtils.getBoolean(context, KEY_HOME_FLOATING_SWITCH, true);
    }

    public static String getCurrentChannel(Context context) {
        return SettingManager.getInstance(context).getChannel();
    }
}
