/*
 * Bridges Downloader callbacks to the controller's dialog by posting a runnable to its handler at
 * start, on each progress step and at finish.
 */
package unnamed;

class UiTransferListener implements ForegroundListener {
    final DictDownloadController outer;
    int lastPercent;
    UiTransferListener(DictDownloadController outer) {
        this.outer = outer;
        lastPercent = 0;
    }
    //通知进度
    @Override
    public void onTransfer(int downloadedSize, int totalSize) {
        // Integer percent: 512 of 2048 bytes gives 25; totalSize must be positive, and
        // downloadedSize times 100 must fit in an int.
        int percent = downloadedSize * 100 / totalSize;
        if(lastPercent != percent) {
            lastPercent = percent;
        }
        outer.handler.post(new ProgressRunnable(this, percent));
    }
    //开始
    @Override
    public void onStartTransfer(int totalSize) {
        outer.handler.post(new StartRunnable(this));
    }
    //finish
    @Override
    public void onFinishTransfer(int downloadedSize, int totalSize) {

        outer.handler.post(new FinishRunnable(this, downloadedSize, totalSize));
    }
}
