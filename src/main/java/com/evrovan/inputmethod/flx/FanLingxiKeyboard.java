package com.evrovan.inputmethod.flx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The results area that takes the keyboard's place: as wide and as high as the keyboard it
 * stands for.
 */
public class FanLingxiKeyboard extends RelativeLayout {
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int keyboardHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public FanLingxiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidth(int width) {
        this.width = width;
        requestLayout();
    }

    public void setKeyboardHeight(int height) {
        keyboardHeight = height;
        requestLayout();
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (width > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        if (keyboardHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(keyboardHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
