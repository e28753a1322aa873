/*
 * Resets the progress dialog when a transfer starts; runs on the controller's handler.
 */
package unnamed;

class StartRunnable implements Runnable {
    final UiTransferListener outer;
    StartRunnable(UiTransferListener outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        this.outer.outer.resetProgressDialog();
    }
}
