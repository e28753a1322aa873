package unnamed;

import com.evrovan.inputmethod.settings.guide.SettingGuideActivity;

/**
 * The enable page's animation: the image is revealed from left to right, over again, one step
 * each 50 ms while the page shows.
 */
public class ClipRunnable implements Runnable {
    final SettingGuideActivity activity;
    private int level;

    public ClipRunnable(SettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.clipImage == null || activity.handler == null) {
            return;
        }
        level = (level + 500) % 10500;
        activity.clipImage.setImageLevel(level);
        activity.handler.postDelayed(this, 50);
    }
}
