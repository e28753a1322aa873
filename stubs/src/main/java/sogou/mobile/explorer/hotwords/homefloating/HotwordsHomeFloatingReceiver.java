/*
 * Stand-in for the browser SDK's home-floating notification receiver (not served): a tap on the
 * settings notification opens the settings screen; a swipe marks it gone.
 */
package sogou.mobile.explorer.hotwords.homefloating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.HomeFloatingManager;

public class HotwordsHomeFloatingReceiver extends BroadcastReceiver {
    public static final String ACTION_SETTING_CLICK = "sogou.mobile.explorer.hotwords.action.home.floating.setting.click";
    public static final String ACTION_DELETE_CLICK = "sogou.mobile.explorer.hotwords.action.home.floating.delete.click";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_SETTING_CLICK.equals(action)) {
            HomeFloatingManager.getInstance().cancelNotification(context);
            Intent settings = new Intent(context, HotwordsHomeFloatingSettingsActivity.class);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        } else if (ACTION_DELETE_CLICK.equals(action)) {
            HomeFloatingManager.getInstance().setHomeFloatingNotificationShowing(false);
        }
    }
}
