package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.R;

/**
 * Turns the cloud dictionary (the dictionary upload) on for the settings screen.
 */
public class CloudTask implements Runnable {
    final SogouIMESettings settings;
    private Thread thread;

    public CloudTask(SogouIMESettings settings) {
        this.settings = settings;
    }

    public void start() {
        thread = new Thread(this, "CloudTask");
        thread.start();
    }

    public void stop() {
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        CloudConfigManager.getInstance(settings.getApplicationContext()).setEnabled(true);
        BackupTask.showDone(settings, R.string.cloud_enabled);
    }
}
