package com.evrovan.inputmethod.settings.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The gesture trail: its colour and how long it stays after the finger lifts, stored as a long
 * (milliseconds) under its key. The summary shows the delay in the trail's colour.
 */
public class GestureReleasePreference extends Preference {
    private int color = 0xFF000000;
    private long releaseDelay;
    private TextView summaryView;

    public GestureReleasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return (long) a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        releaseDelay = restorePersistedValue ? getPersistedLong(releaseDelay) : (Long) defaultValue;
        if (!restorePersistedValue) {
            persistLong(releaseDelay);
        }
        setSummary(releaseDelay + " ms");
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        summaryView = (TextView) view.findViewById(android.R.id.summary);
        summaryView.setTextColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        if (summaryView != null) {
            summaryView.setTextColor(color);
        }
    }

    /** The delay as the caller gives it; the stored value is the caller's to write. */
    public void setReleaseDelay(int delay) {
        releaseDelay = delay;
        setSummary(delay + " ms");
    }

    public long getReleaseDelay() {
        return releaseDelay;
    }

    public void release() {
        summaryView = null;
    }
}
