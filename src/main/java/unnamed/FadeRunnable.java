package unnamed;

import com.evrovan.inputmethod.settings.guide.SettingGuideActivity;

/**
 * The picker page's animation: the image fades out and in again, one step each 50 ms while the
 * page shows.
 */
public class FadeRunnable implements Runnable {
    final SettingGuideActivity activity;
    private int step;

    public FadeRunnable(SettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pickerImage == null || activity.handler == null) {
            return;
        }
        step = (step + 1) % 20;
        activity.pickerImage.setAlpha(Math.abs(10 - step) / 10f);
        activity.handler.postDelayed(this, 50);
    }
}
