/*
 * Click listener for the tip's settings button: it opens the home floating settings activity, then
 * reports FloatingIconTurnOffTipClick through the manager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import sogou.mobile.explorer.hotwords.homefloating.HotwordsHomeFloatingSettingsActivity;

class SettingClickListener implements View.OnClickListener {
    private final HomeFloatingManager owner;
    private final Context context;

    SettingClickListener(HomeFloatingManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, HotwordsHomeFloatingSettingsActivity.class);
        // NEW_TASK lets the stored context start the activity even when it is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        owner.sendPingback(context, "FloatingIconTurnOffTipClick");
    }
}
