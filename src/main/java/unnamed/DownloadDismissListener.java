/*
 * Cancels the download when the progress dialog closes before the downloader reports OK. Before
 * any download has started, dismissal does nothing.
 */
package unnamed;

import android.content.DialogInterface;

class DownloadDismissListener implements DialogInterface.OnDismissListener {
    final DictDownloadController outer;
    DownloadDismissListener(DictDownloadController outer) {
        this.outer = outer;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(outer.downloader != null && !outer.downloader.isOK())
            outer.downloader.cancelDownload();

    }
}
