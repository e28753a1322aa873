/*
 * Invalidates only the given rectangle of the view when run, so a partial redraw can be posted as
 * a task.
 */
package unnamed;

import android.graphics.Rect;

import com.evrovan.handwriting.HandWriteView;

public class InvalidateRunnable implements Runnable {
    final HandWriteView view;
    final Rect dirtyRect;

    public InvalidateRunnable(HandWriteView view, Rect dr) {
        this.view = view;
        this.dirtyRect = dr;
    }

    public void run() {
        this.view.invalidate(this.dirtyRect);
    }
}
