/*
 * Forwards touch-down and touch-up events from the drawing view to the popup's current listener
 * and returns the listener's answer, or false while no listener is set.
 */
package unnamed;

import android.view.MotionEvent;

import com.evrovan.handwriting.HandWriteView;

class HandWriteTouchAdapter implements TouchCallback {
    final HandWritePopup owner;

    HandWriteTouchAdapter(HandWritePopup popup) {
        this.owner = popup;
    }

    @Override
    public boolean onTouchUp(HandWriteView view, MotionEvent evt) {
        return this.owner.listener != null ? this.owner.listener.onTouchUp(view, evt) : false;
    }

    @Override
    public boolean onTouchDown(HandWriteView view, MotionEvent evt) {
        return this.owner.listener != null ? this.owner.listener.onTouchDown(view, evt) : false;
    }
}
