/*
 * Recognises the view's strokes, asking for 2 candidates, with no trace recording, and posts the
 * results to the view's handler. isSaving is raised while this runs, and a null result list is
 * passed on unchanged.
 */
package unnamed;

import com.evrovan.handwriting.HandWriteView;

import java.util.List;

public class RecognizeTask implements Runnable {
    final HandWriteView view;

    public RecognizeTask(HandWriteView view) {
        this.view = view;
    }

    public void run() {
        try {
            this.view.isSaving = true;
            List<CharSequence> results = RecognizerManager.getInstance(HandWriteView.contextOf(this.view)).recognize(HandWriteView.strokesOf(this.view), 2);
            if (HandWriteView.handlerOf(this.view) != null) {
                HandWriteView.handlerOf(this.view).post(new RecognizeResultTask(this, results));
                this.view.isSaving = false;
            }
        } catch (Exception e) {
            this.view.isSaving = false;
            e.printStackTrace();
        }
    }
}
