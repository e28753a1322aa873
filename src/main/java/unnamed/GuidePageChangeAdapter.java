package unnamed;

import android.app.Activity;

/**
 * The login screen's guide listener: its guide holds a single page, so a page change needs
 * nothing.
 */
public class GuidePageChangeAdapter implements GuidePageChangeListener {
    private final Activity activity;

    public GuidePageChangeAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int index) {
    }
}
