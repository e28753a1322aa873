package com.evrovan.inputmethod.multimedia;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * The recording timer: counts minutes and seconds while it is shown.
 */
public class TimerRecView extends TextView {
    private long base = SystemClock.elapsedRealtime();
    private final Runnable tick = new Runnable() {
        @Override public void run() {
            update();
            if (getVisibility() == View.VISIBLE) {
                postDelayed(this, 1000);
            }
        }
    };

    public TimerRecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    public void resetTimer() {
        base = SystemClock.elapsedRealtime();
        update();
    }

    @Override
    public void setVisibility(int visibility) {
        boolean starting = visibility == View.VISIBLE && getVisibility() != View.VISIBLE;
        super.setVisibility(visibility);
        removeCallbacks(tick);
        if (starting) {
            resetTimer();
        }
        if (visibility == View.VISIBLE) {
            postDelayed(tick, 1000);
        }
    }

    private void update() {
        long seconds = (SystemClock.elapsedRealtime() - base) / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
