/*
 * Callback notified when a task starts, finishes, or is cancelled.
 */
package unnamed;

public interface TaskCallback {
    void onStart();
    void onDone();
    void onCancel();
}
