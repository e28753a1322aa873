/*
 * Mask touch handler: any touch dismisses the popup and mask, and returning true consumes the
 * event so it does not reach views beneath.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final DictDownloadController outer;
    TouchDismissListener(DictDownloadController outer) {
        this.outer = outer;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        outer.dismissPopups();
        return true;
    }
}
