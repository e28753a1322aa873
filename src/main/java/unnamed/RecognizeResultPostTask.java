/*
 * Runs on the view's thread. It hands the results and a copy of the pen trace to the draw
 * listener, then clears the drawing flag and resets the canvas. The listener gets a snapshot of
 * the trace, or an empty builder when there is no tracker.
 */
package unnamed;

import com.evrovan.handwriting.HandWriteView;

import java.util.List;

class RecognizeResultPostTask implements Runnable {
    final RecognizeAndPostTask owner;
    final List results;

    RecognizeResultPostTask(RecognizeAndPostTask task, List results) {
        this.owner = task;
        this.results = results;
    }

    public void run() {
        HandWriteView.drawListenerOf(this.owner.view).onRecognizedWithBuffer(this.owner.view.drawing, this.results, HandWriteView.penTrackerOf(this.owner.view) == null ? new StringBuilder() : new StringBuilder().append(HandWriteView.penTrackerOf(this.owner.view).getBuffer()));
        this.owner.view.drawing = false;
        this.owner.view.resetCanvas();
    }
}
