package com.evrovan.inputmethod.flx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A results-row button with an icon to the left of its text.
 */
public class FanLingxiImageTextButton extends Button {
    public FanLingxiImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
