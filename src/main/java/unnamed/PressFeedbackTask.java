package unnamed;

import android.graphics.Rect;

import com.evrovan.inputmethod.ui.KeyboardSwitchView;

/**
 * One frame of the switch panel's press effect: grows the effect and redraws the key, unless
 * cancelled.
 */
public class PressFeedbackTask implements Runnable {
    private final KeyboardSwitchView view;
    private final Rect rect;
    private boolean cancelled;

    public PressFeedbackTask(KeyboardSwitchView view, Rect rect) {
        this.view = view;
        this.rect = rect;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        if (!this.cancelled) {
            KeyboardSwitchView.incrementPressCount(this.view);
            this.view.invalidate(this.rect);
        }
    }
}
