/*
 * Fills the view's dirty rectangle on the shared static pen with the configured fill colour, then
 * asks for that same area to be redrawn.
 */
package unnamed;

import android.graphics.Rect;

import com.evrovan.handwriting.HandWriteView;

public class DrawRunnable implements Runnable {
    final HandWriteView view;

    public DrawRunnable(HandWriteView view) {
        this.view = view;
    }

    public void run() {
        if (HandWriteView.pen != null) {
            // The null test is repeated after the lock is taken, so the fill runs only if the pen
            // is still set at that point.
            synchronized (HandWriteView.pen) {
                if (HandWriteView.pen != null) {
                    HandWriteView.pen.fillRect(HandWriteConfig.fillColor, this.view.dirtyRect[0], this.view.dirtyRect[1], this.view.dirtyRect[2], this.view.dirtyRect[3]);
                    HandWriteView.invalidateLater(this.view, new Rect(this.view.dirtyRect[0], this.view.dirtyRect[1], this.view.dirtyRect[2], this.view.dirtyRect[3]));
                }
            }
        }
    }
}
