/*
 * Forwards every touch on the floating view to the service's GestureDetector.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import sogou.mobile.explorer.hotwords.floatingpopup.PushFloatingWindowService;

public class FloatingTouchListener implements View.OnTouchListener {

    final PushFloatingWindowService service;

    public FloatingTouchListener(PushFloatingWindowService pushFloatingWindowService) {
        service = pushFloatingWindowService;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PushFloatingWindowService.getGestureDetector(service).onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view still handles it and
        // FloatingClickListener still gets its clicks.
        return false;
    }
}
