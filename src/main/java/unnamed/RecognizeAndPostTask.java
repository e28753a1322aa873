/*
 * Recognises the view's strokes, asking for 1 candidate, while isSaving is held true. When a pen
 * tracker exists, the results are recorded in its trace. The results are then posted to the view's
 * handler for delivery on that handler's thread.
 */
package unnamed;

import com.evrovan.handwriting.HandWriteView;

import java.util.List;

public class RecognizeAndPostTask implements Runnable {
    final HandWriteView view;

    public RecognizeAndPostTask(HandWriteView view) {
        this.view = view;
    }

    public void run() {
        try {
            this.view.isSaving = true;
            List<CharSequence> results = RecognizerManager.getInstance(HandWriteView.contextOf(this.view)).recognize(HandWriteView.strokesOf(this.view), 1);
            if (HandWriteView.penTrackerOf(this.view) != null) {
                // The trace gets -1,-1 after the recorded points, then the down and up times, then
                // the candidate list, in that order.
                HandWriteView.penTrackerOf(this.view).appendMovePoint(-1.0f, -1.0f);
                HandWriteView.penTrackerOf(this.view).appendTimes();
                HandWriteView.penTrackerOf(this.view).appendResults(results);
            }
            if (HandWriteView.handlerOf(this.view) != null) {
                HandWriteView.handlerOf(this.view).post(new RecognizeResultPostTask(this, results));
                this.view.isSaving = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.view.isSaving = false;
        }
    }
}
