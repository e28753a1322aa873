package com.evrovan.inputmethod.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import unnamed.PixelChoiceAdapter;
import unnamed.PixelChoiceListener;

/**
 * A list of pen widths, each row drawn as a line of that width; the chosen width is stored as an
 * int, as the handwriting view reads it.
 */
public class PixelPreference extends ListPreference {
    private static final int DEFAULT_WIDTH = 5;
    private int clickedIndex = -1;

    public PixelPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CharSequence[] getEntries(PixelPreference preference) {
        return preference.getEntries();
    }

    public static CharSequence[] getEntryValues(PixelPreference preference) {
        return preference.getEntryValues();
    }

    public static String getCurrentValue(PixelPreference preference) {
        return String.valueOf(preference.getPersistedInt(DEFAULT_WIDTH));
    }

    public static void setClickedIndex(PixelPreference preference, int index) {
        preference.clickedIndex = index;
    }

    /** The value stays the stored int, which getCurrentValue reads; no string is written. */
    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        clickedIndex = -1;
        PixelChoiceListener listener = new PixelChoiceListener(this);
        builder.setAdapter(new PixelChoiceAdapter(this, listener), listener);
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult && clickedIndex >= 0) {
            int width = Integer.parseInt(getEntryValues()[clickedIndex].toString());
            if (callChangeListener(width)) {
                persistInt(width);
            }
        }
    }
}
