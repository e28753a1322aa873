/*
 * Saves the current URL through the theme saver off the main thread, then sends message 101 so the
 * activity's handler loads that URL again.
 */
package unnamed;

import com.evrovan.explorer.SogouExplorerActivity;

public class ExpressionSaveThread extends Thread {
    final SogouExplorerActivity activity;

    public ExpressionSaveThread(SogouExplorerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ThemeSaver.save(SogouExplorerActivity.getAppContext(this.activity), SogouExplorerActivity.getCurrentUrl(this.activity));
        SogouExplorerActivity.getHandler(this.activity).sendEmptyMessage(101);
    }
}
