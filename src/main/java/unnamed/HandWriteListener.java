/*
 * Single callback type for popup clients that combines the touch and recognition callbacks, so the
 * popup's two adapters can forward both kinds of event to one object.
 */
package unnamed;

import android.view.MotionEvent;

import com.evrovan.handwriting.HandWriteView;

import java.util.List;

public interface HandWriteListener extends TouchCallback, RecognizeCallback {
    boolean onTouchDown(HandWriteView handWriteView, MotionEvent motionEvent);

    boolean onTouchUp(HandWriteView handWriteView, MotionEvent motionEvent);

    void onRecognized(boolean z, List<CharSequence> list);

    void onRecognizedWithBuffer(boolean z, List<CharSequence> list, StringBuilder stringBuilder);
}
