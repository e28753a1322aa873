package unnamed;

import android.view.MotionEvent;

import com.evrovan.handwriting.HandWriteView;

/**
 * The touch half of HandWriteListener.
 */
public interface TouchCallback {
    boolean onTouchDown(HandWriteView handWriteView, MotionEvent motionEvent);

    boolean onTouchUp(HandWriteView handWriteView, MotionEvent motionEvent);
}
