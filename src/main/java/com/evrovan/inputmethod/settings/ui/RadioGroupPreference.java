package com.evrovan.inputmethod.settings.ui;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;

/**
 * One choice of a group: the items of a group share their key (the group key) and each holds
 * its own value (android:value). Clicking an item selects it and clears the other items of its
 * group; the group's int value is stored under the group key.
 */
public class RadioGroupPreference extends CheckBoxPreference {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final String value;

    public RadioGroupPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        value = attrs.getAttributeValue(ANDROID_NS, "value");
        // The items store the group's value themselves, not a checked state of their own.
        setPersistent(false);
    }

    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        int stored = getSharedPreferences().getInt(getGroupKey(), 0);
        setChecked(String.valueOf(stored).equals(value));
    }

    public String getGroupKey() {
        return getKey();
    }

    /** The value of the selected item of this group. */
    public String getSelectedValue() {
        PreferenceGroup group = getParent();
        for (int i = 0; group != null && i < group.getPreferenceCount(); i++) {
            Preference item = group.getPreference(i);
            if (item instanceof RadioGroupPreference && getGroupKey().equals(item.getKey())
                    && ((RadioGroupPreference) item).isChecked()) {
                return ((RadioGroupPreference) item).value;
            }
        }
        return value;
    }

    @Override
    protected void onClick() {
        PreferenceGroup group = getParent();
        for (int i = 0; group != null && i < group.getPreferenceCount(); i++) {
            Preference item = group.getPreference(i);
            if (item instanceof RadioGroupPreference && getGroupKey().equals(item.getKey())) {
                ((RadioGroupPreference) item).setChecked(item == this);
            }
        }
    }
}
