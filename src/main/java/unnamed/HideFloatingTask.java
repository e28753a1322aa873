/*
 * Clears the manager's showing flag, reaching the manager through the ShowPushTask that posted it.
 */
package unnamed;

class HideFloatingTask implements Runnable {
    final ShowPushTask owner;

    HideFloatingTask(ShowPushTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.setShowing(false);
    }

}
