/*
 * Runs the theme check on the current URL off the main thread. When the check passes and a browser
 * is present, it opens that same URL in the browser.
 */
package unnamed;

import com.evrovan.explorer.SogouExplorerActivity;

public class ThemeCheckThread extends Thread {
    final SogouExplorerActivity activity;

    public ThemeCheckThread(SogouExplorerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (ThemeUtil.check(SogouExplorerActivity.getContext(this.activity), SogouExplorerActivity.getCurrentUrl(this.activity)) && SogouExplorerActivity.getBrowser(this.activity) != null) {
            SogouExplorerActivity.getBrowser(this.activity).openUrl(SogouExplorerActivity.getCurrentUrl(this.activity));
        }
    }
}
