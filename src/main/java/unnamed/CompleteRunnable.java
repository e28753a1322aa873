/*
 * Final step after installing the dictionary: it runs on the controller's handler, closes the
 * popup and mask windows, and shows a short success toast.
 */
package unnamed;

import android.widget.Toast;

class CompleteRunnable implements Runnable {
    final DictDownloadController outer;
    CompleteRunnable(DictDownloadController outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.dismissPopups();
        Toast.makeText(outer.context, R.string.download_sucess, Toast.LENGTH_SHORT).show();
    }
}
