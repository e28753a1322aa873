/*
 * Draws a line chart over a labeled grid. setData stores x labels, y labels and values and derives
 * every size from them, so it must run before measuring or drawing. onMeasure sizes the view from
 * those sizes, and onDraw draws y labels with horizontal grid lines, x labels with vertical ones,
 * then a shaded band, a thick line and a circle marker per point. getYForValue maps a value to a
 * pixel row using the second y label as the value of one row.
 */
package com.evrovan.inputmethod.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.evrovan.inputmethod.sogou.Environment;

public class InputStatisticsView extends View {

	private String[] xLabels;
	private String[] yLabels;
	private int[] values;
	private int labelPadding = 5;
	private int labelWidth;
	private Paint paint;
	private Paint.FontMetrics fontMetrics;
	private int xStep;
	private int barWidth;
	private int xCount;
	private int yCount;
	private int yBase;
	private int gridWidth;
	private int gridHeight;
	private int viewWidth;
	private float maxLabelWidth = Integer.MIN_VALUE;
	private final int circleColor = Color.WHITE;
	private final int barColor = Color.parseColor("#10f86f25");
	private final int lineColor = Color.parseColor("#f86f25");
	private final int highlightColor = Color.parseColor("#f86f25");
	private final int gridColor = Color.parseColor("#f3f3f3");
	private final int textColor = Color.BLACK;

	public InputStatisticsView(Context context) {
		super(context);
		initView();
	}

	public InputStatisticsView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initView();
	}

	private void initView() {
		initPaint();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The view is the screen width less 70 dp, e.g. 1080 px at density 3 gives 870.
		viewWidth = (int) (metrics.widthPixels - 70 * metrics.density);
	}

	public void setData(String[] xLabels, String[] yLabels, int[] values) {
		this.xLabels = xLabels;
		this.yLabels = yLabels;
		this.values = values;

		xCount = this.xLabels.length;
		yCount = this.yLabels.length;

		// Example: widest y label 30 px gives labelWidth = (int)(30 + 0.5 + 5) = 35; with 8 x
		// labels xStep = (870 - 35) / 7 = 119 and barWidth 95, and 5 y labels give yBase =
		// gridHeight = 380.
		labelWidth = (int) (getMaxLabelWidth() + 0.5f + labelPadding);

		xStep = (int) ((viewWidth - labelWidth) * 1.0f / (xCount - 1));
		barWidth = (int) (xStep * 0.8f);

		yBase = barWidth * (yCount - 1);
		gridWidth = xStep * (xCount - 1);
		gridHeight = yBase;
	}

	public float getMaxLabelWidth() {
		// Integer.MIN_VALUE marks an unmeasured width; once measured the value is cached and
		// returned for later setData calls even if the labels change. A null list or paint returns
		// 0 without caching.
		if (maxLabelWidth != Integer.MIN_VALUE) {
			return maxLabelWidth;
		}
		if (yLabels == null || paint == null) {
			return 0;
		}

		for (String label : yLabels) {
			float labelWidth = paint.measureText(label);
			if (labelWidth > maxLabelWidth) {
				maxLabelWidth = labelWidth;
			}
		}

		return maxLabelWidth;
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(8 * Environment.FRACTION_BASE_DENSITY);
		fontMetrics = paint.getFontMetrics();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (gridHeight + fontMetrics.descent - fontMetrics.ascent + 0.5f);
		setMeasuredDimension(viewWidth, height);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0; i < yCount; i++) {
			int y0 = yBase - barWidth * i;
			float width = paint.measureText(yLabels[i]);
			float offset = -fontMetrics.ascent / 2;
			// Row 0 is the bottom line, so its text sits on it; the top row's text hangs below its
			// line by the ascent, and middle rows are shifted by half the ascent to centre on
			// theirs.
			if (i == 0) {
				offset = 0;
			} else if (i + 1 == yCount) {
				offset = -fontMetrics.ascent;
			}
			paint.setColor(textColor);
			canvas.drawText(yLabels[i], labelWidth - width - labelPadding, y0 + offset, paint);

			paint.setColor(gridColor);
			canvas.drawLine(labelWidth, y0, labelWidth + gridWidth, y0, paint);
		}

		float minus = fontMetrics.descent - fontMetrics.ascent;

		for (int i = 0; i < xCount; i++) {
			int x0 = labelWidth + xStep * i;
			float width = 0;
			// The first x label starts at its grid line, the last ends at it, and middle ones are
			// centred.
			if (i != 0) {
				width = paint.measureText(xLabels[i]);
				if (i + 1 != xCount) {
					width /= 2;
				}
			}
			paint.setColor(textColor);
			canvas.drawText(xLabels[i], x0 - width, yBase + minus, paint);

			paint.setColor(gridColor);
			canvas.drawLine(x0, yBase, x0, yBase - gridHeight, paint);
		}
		Path path = new Path();

		for (int i = 0; i < xCount - 1; i++) {
			// Points sit in the middle of their column; each segment fills the area down to yBase
			// in the translucent bar colour, then draws the line three times one pixel apart to
			// thicken it.
			float x0 = labelWidth + xStep * i + xStep * 0.5f;
			int y0 = getYForValue(values[i]);

			if (i + 1 < values.length) {
				int y1 = getYForValue(values[i + 1]);

				path.reset();
				path.moveTo(x0, yBase);
				path.lineTo(x0, y0);
				path.lineTo(x0 + xStep, y1);
				path.lineTo(x0 + xStep, yBase);
				path.close();

				paint.setColor(barColor);
				canvas.drawPath(path, paint);

				paint.setColor(highlightColor);
				canvas.drawLine(x0 - 1, getYForValue(values[i]), x0 + xStep - 1,
								y1, paint);
				canvas.drawLine(x0, getYForValue(values[i]), x0 + xStep, y1, paint);
				canvas.drawLine(x0 + 1, getYForValue(values[i]), x0 + xStep + 1,
								y1, paint);
			}

			paint.setColor(circleColor);
			canvas.drawCircle(x0, y0, 4 * Environment.FRACTION_BASE_DENSITY, paint);
			paint.setColor(lineColor);
			canvas.drawCircle(x0, y0, 2.5f * Environment.FRACTION_BASE_DENSITY, paint);
		}
	}

	private int getYForValue(int value) {
		int y = 0;
		try {
			// Integer maths: with yLabels[1] = "100", barWidth 95 and value 250, y = 380 - 23750 /
			// 100 = 143. A non-numeric or missing second label returns 0, the top of the grid.
			y = yBase - (barWidth * value / Integer.parseInt(yLabels[1]));
		} catch (Exception e) {
		}

		return y;
	}
}
