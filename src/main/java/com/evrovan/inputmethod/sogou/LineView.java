/*
 * Draws a horizontal line across the vertical middle of a checked text view before its own
 * content. The line stops 1.5 platform radio-button widths short of the right edge, using the
 * stroke width and color set on it.
 */
package com.evrovan.inputmethod.sogou;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class LineView extends CheckedTextView{
    private Paint strokePaint = new Paint();
    private int strokeWidth;
    private int color;

	public LineView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public LineView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	    Drawable drawable = this.getResources().getDrawable(android.R.drawable.btn_radio);

	    strokePaint.setStrokeWidth(this.strokeWidth);
	    int lineY = this.getHeight()/2;
	    int startX = 0;
	    // The line stops short of the right edge, e.g. a 32 px radio drawable leaves 48 px of
	    // space.
	    int endX = this.getWidth() - (int)(1.5*drawable.getIntrinsicWidth());

		canvas.drawLine(startX, lineY, endX, lineY, strokePaint);
		super.onDraw(canvas);
	}
	
	public void setStrokeWidth(int width) {
	    this.strokeWidth = width;
	}
	
	public void setColor(int color) {
	    this.color = color;
	    this.strokePaint.setColor(color);
	}
}
