package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.inputmethod.settings.guide.SettingGuideActivity;

/**
 * System dialogs closed: when the Home key closed them, the guide closes too (the Home key
 * itself never reaches the activity).
 */
public class DialogCloseReceiver extends BroadcastReceiver {
    final SettingGuideActivity activity;

    public DialogCloseReceiver(SettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            activity.finish();
        }
    }
}
