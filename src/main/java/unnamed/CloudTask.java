package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.R;

/**
 * Turns the cloud dictionary (the dictionary upload) on for the settings screen.
 */
public class CloudTask extends SettingsTask {

    public CloudTask(SogouIMESettings settings) {
        super(settings);
    }

    @Override
    public void run() {
        CloudConfigManager.getInstance(settings.getApplicationContext()).setEnabled(true);
        BackupTask.showDone(settings, R.string.cloud_enabled);
    }
}
