package unnamed;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.evrovan.inputmethod.settings.guide.SettingGuideActivity;

/**
 * OK of the new-version dialog: stores the version it was shown for (what isNewVersion reads),
 * then goes on as Done does.
 */
public class ShowDialogClickListener implements DialogInterface.OnClickListener {
    final SettingGuideActivity activity;

    public ShowDialogClickListener(SettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                .putString(activity.getString(R.string.guide_version_key),
                        activity.getApplicationContext().getString(R.string.new_dict))
                .commit();
        dialog.dismiss();
        activity.findViewById(R.id.guide_done_button).performClick();
    }
}
