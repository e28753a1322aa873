package com.evrovan.inputmethod.settings.hotdict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that draws its picture with rounded corners unless told to keep them square.
 */
public class HotdictImageView extends ImageView {
    private boolean roundCornered = true;
    private final Path clip = new Path();

    public HotdictImageView(Context context) {
        super(context);
    }

    public HotdictImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundCornered(boolean roundCornered) {
        this.roundCornered = roundCornered;
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        if (roundCornered) {
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
