/*
 * Runs the view's background save (10001) or flush (10002) on the handler's thread. Each case
 * first removes queued messages with the same code, so repeated requests collapse into one run.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.handwriting.HandWriteView;

public class HandWriteHandler extends Handler {
    final HandWriteView view;

    public HandWriteHandler(HandWriteView view) {
        this.view = view;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                removeMessages(10001);
                HandWriteView.saveInBackground(this.view);
                return;
            case 10002:
                removeMessages(10002);
                HandWriteView.flushInBackground(this.view);
                return;
            default:
                return;
        }
    }
}
