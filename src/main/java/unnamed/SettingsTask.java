package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * A settings-screen job run on its own worker thread (named after the job's class); stop
 * interrupts it.
 */
public abstract class SettingsTask implements Runnable {
    final SogouIMESettings settings;
    private Thread thread;

    SettingsTask(SogouIMESettings settings) {
        this.settings = settings;
    }

    public void start() {
        thread = new Thread(this, getClass().getSimpleName());
        thread.start();
    }

    public void stop() {
        if (thread != null) {
            thread.interrupt();
        }
    }
}
