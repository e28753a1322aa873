package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.R;
import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * Messages of the settings screen: 0 closes the action dialog left open, 2 shows the update
 * check, 3 restores the defaults, 4 backs up the dictionary, 6 shows the version. On the
 * dictionary tab, 0 refreshes the sync summary.
 */
public class SettingsHandler extends Handler {
    private final SogouIMESettings settings;
    private final SogouDictSettings dictSettings;

    public SettingsHandler(SogouIMESettings settings) {
        this.settings = settings;
        this.dictSettings = null;
    }

    public SettingsHandler(SogouDictSettings dictSettings, SogouDictSettings context) {
        this.settings = null;
        this.dictSettings = dictSettings;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dictSettings != null) {
            if (msg.what == 0) {
                dictSettings.refreshSummary();
            }
            return;
        }
        if (settings.isFinishing()) {
            return;
        }
        AlertDialog dialog = SogouIMESettings.getActionDialog(settings);
        switch (msg.what) {
            case 0:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 2:
                showMessage(dialog, R.string.check_update, settings.getString(R.string.update_version,
                        SettingManager.getInstance(settings.getApplicationContext()).getVersionName()));
                break;
            case 3:
                SogouIMESettings.resetSettingsToDefaults(settings);
                break;
            case 4:
                new BackupTask(settings).start();
                break;
            case 6:
                showMessage(dialog, R.string.about, settings.getString(R.string.update_version,
                        SettingManager.getInstance(settings.getApplicationContext()).getVersionName()));
                break;
        }
    }

    private void showMessage(AlertDialog dialog, int title, String message) {
        if (dialog == null) {
            return;
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }
}
