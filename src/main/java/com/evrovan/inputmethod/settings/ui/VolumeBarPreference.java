package com.evrovan.inputmethod.settings.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A level from 0 to android:max, stored as an int under its key and shown as a seek bar; a moved
 * bar goes through the change listener before it is stored.
 */
public class VolumeBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private int max;
    private int progress;
    private SeekBar seekBar;

    public VolumeBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs.getAttributeIntValue(ANDROID_NS, "max", 10);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        progress = restorePersistedValue ? getPersistedInt(progress) : (Integer) defaultValue;
        if (!restorePersistedValue) {
            persistInt(progress);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        View title = super.onCreateView(layout);
        layout.addView(title);
        seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(progress);
        seekBar.setEnabled(isEnabled());
        seekBar.setOnSeekBarChangeListener(this);
    }

    public int getProgress() {
        return progress;
    }

    /** Shows and stores the level. */
    public void setProgress(int value) {
        progress = value;
        persistInt(value);
        if (seekBar != null) {
            seekBar.setProgress(value);
        }
    }

    /** Drops the bar so the view it belongs to can go. */
    public void release() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
        if (fromUser && callChangeListener(value)) {
            setProgress(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
