/*
 * Handler the controller creates on its constructing thread. Posted runnables run there, while
 * handleMessage ignores every message whatever its what value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {
    final DictDownloadController outer;
    DialogHandler(DictDownloadController outer) {
        this.outer = outer;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}
