/*
 * Runs on the view's thread. It passes the results and the current drawing flag to the draw
 * listener, then clears the flag; unlike the post variant, it leaves the canvas as it is.
 */
package unnamed;

import com.evrovan.handwriting.HandWriteView;

import java.util.List;

class RecognizeResultTask implements Runnable {
    final RecognizeTask owner;
    final List results;

    RecognizeResultTask(RecognizeTask task, List results) {
        this.owner = task;
        this.results = results;
    }

    public void run() {
        HandWriteView.drawListenerOf(this.owner.view).onRecognized(this.owner.view.drawing, this.results);
        this.owner.view.drawing = false;
    }
}
