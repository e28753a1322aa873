package com.evrovan.inputmethod.sogou;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The underline under the selected tab of a tab row: one tab wide, moved with the pager.
 */
public class SogouTabSelectLine extends View {
    private final Paint paint = new Paint();
    private int tabWidth;
    private float position;

    public SogouTabSelectLine(Context context) {
        super(context);
    }

    public SogouTabSelectLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedUnderlineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTabWidth(int tabWidth) {
        this.tabWidth = tabWidth;
        invalidate();
    }

    /** Puts the line under tab position (a fraction while the pager scrolls). */
    public void setPosition(float position) {
        this.position = position;
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        float left = position * tabWidth;
        canvas.drawRect(left, 0, left + tabWidth, getHeight(), paint);
    }
}
