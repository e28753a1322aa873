/*
 * Carries one integer percent to the controller's progress dialog on the handler thread.
 */
package unnamed;

class ProgressRunnable implements Runnable {
    final UiTransferListener outer;
    final int percent;
    ProgressRunnable(UiTransferListener outer, int percent) {
        this.outer = outer;
        this.percent = percent;
    }
    @Override
    public void run() {
        outer.outer.updateProgress(percent);
    }
}
