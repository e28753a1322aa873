package com.evrovan.inputmethod.multimedia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import unnamed.VoiceUploadPanel;

/**
 * The ring around the microphone: it fills over the recording's time, up to one minute.
 */
public class ProgressVoiceView extends View {
    static final long FULL_TIME_MS = 60000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private VoiceUploadPanel service;
    private long startTime;
    private long elapsed;
    private boolean running;

    public ProgressVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        paint.setStrokeWidth(8f);
    }

    public void setService(VoiceUploadPanel panel) {
        service = panel;
    }

    /** Sets the ring's width from the layout base the panel lays out by. */
    public void setViewPositions(double fraction) {
        paint.setStrokeWidth((float) Math.max(2.0, fraction * 6.0 / 380));
    }

    public void startProgress() {
        startTime = SystemClock.uptimeMillis();
        elapsed = 0;
        running = true;
        invalidate();
    }

    public void stopProgress() {
        if (running) {
            elapsed = SystemClock.uptimeMillis() - startTime;
        }
        running = false;
        invalidate();
    }

    public void resetProgress() {
        running = false;
        elapsed = 0;
        invalidate();
    }

    public void refreshProgress() {
        invalidate();
    }

    /** The share of the ring filled, 0 to 1. */
    public float getProgress() {
        long time = running ? SystemClock.uptimeMillis() - startTime : elapsed;
        return Math.min(1f, time / (float) FULL_TIME_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90f, 360f * getProgress(), false, paint);
        if (running) {
            postInvalidateDelayed(100);
        }
    }
}
