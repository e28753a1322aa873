/*
 * Runs deferred browser work on the handler's thread, with the message code choosing the work.
 * Code 100 refreshes the page, 101 loads the current URL again and 102 reloads. Codes 103 to 105
 * each store a new download manager in the activity and start one download. Every branch except
 * 100 first removes queued messages with its own code, so a burst of identical requests runs only
 * once. All work reaches the activity through its static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.explorer.SogouExplorerActivity;
import com.evrovan.inputmethod.sogou.wapdownload.BrowserDownloadManager;

public class ActivityHandler extends Handler {
    final SogouExplorerActivity activity;

    public ActivityHandler(SogouExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                SogouExplorerActivity.refreshPage(this.activity);
                break;
            case 101:
                // Dropping queued copies means repeated 101 messages, such as the one sent after
                // an expression save, collapse into a single load.
                removeMessages(101);
                SogouExplorerActivity.loadUrl(this.activity, SogouExplorerActivity.getCurrentUrl(this.activity));
                return;
            case 102:
                removeMessages(102);
                SogouExplorerActivity.reloadPage(this.activity);
                return;
            case 103:
                removeMessages(103);
                // Each download request builds and stores a fresh manager. Type 0 goes with the
                // theme download, 1 with the expression download and 2 with the
                // picture-to-wallpaper call.
                SogouExplorerActivity.setDownloadManager(this.activity, new BrowserDownloadManager(this.activity));
                SogouExplorerActivity.getDownloadManager(this.activity).setCurrentDownloadType(0);
                SogouExplorerActivity.getDownloadManager(this.activity).downloadTheme(SogouExplorerActivity.getThemeUrl(this.activity));
                return;
            case 104:
                removeMessages(104);
                SogouExplorerActivity.setDownloadManager(this.activity, new BrowserDownloadManager(this.activity));
                SogouExplorerActivity.getDownloadManager(this.activity).setCurrentDownloadType(1);
                SogouExplorerActivity.getDownloadManager(this.activity).downloadExpression(SogouExplorerActivity.getExpressionUrl(this.activity));
                return;
            case 105:
                removeMessages(105);
                SogouExplorerActivity.setDownloadManager(this.activity, new BrowserDownloadManager(this.activity));
                SogouExplorerActivity.getDownloadManager(this.activity).setCurrentDownloadType(2);
                SogouExplorerActivity.getDownloadManager(this.activity).addPictureToWallpaper(SogouExplorerActivity.getPictureUrl(this.activity), SogouExplorerActivity.getPictureName(this.activity));
                return;
            default:
                return;
        }
    }
}
