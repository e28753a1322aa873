package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.inputmethod.settings.guide.SettingGuideActivity;

/**
 * The default input method changed (picked in the picker): the guide opens again on the page
 * the new state needs, or closes when nothing is left to set.
 */
public class InputMethodChangeReceiver extends BroadcastReceiver {
    final SettingGuideActivity activity;

    public InputMethodChangeReceiver(SettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.navigateActivity();
    }
}
