/*
 * Posted when a transfer finishes. It always closes the progress dialog, then installs the
 * dictionary only when the downloaded size equals the total.
 */
package unnamed;

class FinishRunnable implements Runnable {
    final UiTransferListener outer;
    final int downloadedSize, totalSize;
    FinishRunnable(UiTransferListener outer, int downloadedSize, int totalSize) {
        this.outer = outer;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }
    @Override
    public void run() {
        outer.outer.dismissProgressDialog();
        if (downloadedSize == totalSize) {
            outer.outer.installCellBin();
        }
    }
}
