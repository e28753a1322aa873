package unnamed;

import android.content.pm.IPackageDataObserver;

/**
 * Receives the result of PackageManager.freeStorageAndNotify.
 */
public class FreeStorageObserver extends IPackageDataObserver.Stub {
    public volatile boolean done;
    public volatile boolean succeeded;

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        this.succeeded = succeeded;
        this.done = true;
    }
}
