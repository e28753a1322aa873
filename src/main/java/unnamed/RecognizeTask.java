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
            // At most 2 candidates are requested.
            List<CharSequence> results = RecognizerManager.getInstance(HandWriteView.peekContext(this.view)).recognize(HandWriteView.getStrokes(this.view), 2);
            if (HandWriteView.getHandler(this.view) != null) {
                // The listener runs on the handler's thread, not this worker thread.
                HandWriteView.getHandler(this.view).post(new RecognizeResultTask(this, results));
                this.view.isSaving = false;
            }
        } catch (Exception e) {
        }
    }
}
