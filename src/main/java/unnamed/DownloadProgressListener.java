/*
 * Receives the connection's transfer callbacks, keeps the Downloader's size fields current and
 * forwards each event to its listener. On finish it marks the task done, and only when the full
 * size arrived does it rename the temp file to the final path and forward the finish.
 */
package unnamed;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.util.FileOperator;

class DownloadProgressListener implements ForegroundListener{
    final Downloader outer;
    DownloadProgressListener(Downloader outer) {
        this.outer = outer;
    }

    @Override
    public void onTransfer(int arg0, int arg1) {

        outer.totalSize = arg1;
        outer.downloadedSize = arg0;

        if (outer.listener != null)
            outer.listener.onTransfer(arg0, arg1);


        // Throttle marks: with 300 of 1000 bytes new since the last mark, the ratio is 0.3; when
        // it reaches REFRESH_PROGRESS_SIZE_RATE or the time interval has passed, both marks move.
        if((float)(outer.downloadedSize - outer.lastReportedSize) / outer.totalSize >= Environment.REFRESH_PROGRESS_SIZE_RATE
                || System.currentTimeMillis() - outer.lastUpdateTime >= Environment.REFRESH_PROGRESS_TIME_INTERVAL) {
            outer.lastUpdateTime = System.currentTimeMillis();
            outer.lastReportedSize = outer.downloadedSize;
        }
    }

    @Override
    public void onFinishTransfer(int arg0, int arg1) {

        outer.totalSize = arg1;
        outer.downloadedSize = arg0;

        outer.done = true;

        // A zero total never counts as complete, so that transfer keeps its temp name and the
        // listener never hears the finish.
        if (outer.totalSize == outer.downloadedSize && outer.totalSize > 0) {
            FileOperator.renameFile(outer.tempFilePath, outer.filePath);
            if (outer.listener != null)
                outer.listener.onFinishTransfer(arg0, arg1);
        }
    }

    @Override
    public void onStartTransfer(int arg0) {

        outer.totalSize = arg0;

        if (outer.listener != null)
            outer.listener.onStartTransfer(arg0);
    }

}
