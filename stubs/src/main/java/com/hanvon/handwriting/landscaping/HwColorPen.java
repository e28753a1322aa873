/*
 * Stand-in for the native colour pen (com.hanvon.handwriting.landscaping), which can't be had.
 * It draws each stroke on the bitmap it is given with Canvas: a round line from point to point,
 * at the pen's size and colour. Each point reports the rectangle it changed; (-1, -1) ends the
 * stroke and reports the whole stroke's rectangle.
 */
package com.hanvon.handwriting.landscaping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class HwColorPen {
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lastX = -1;
    private int lastY = -1;
    private final int[] strokeRect = new int[4];
    private boolean released;

    private HwColorPen(Bitmap bitmap) {
        canvas = new Canvas(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xFF000000);
        paint.setStrokeWidth(1);
    }

    /** A pen that draws on the bitmap. */
    public static HwColorPen a(Bitmap bitmap) {
        return new HwColorPen(bitmap);
    }

    /** Sets level, style and size; this stand-in draws one style at every level. */
    public void a(int level, int style, int unused1, int size, int unused2) {
        b(size);
    }

    /** The pen's colour, ARGB. */
    public void c(int argb) {
        paint.setColor(argb);
    }

    /** The pen's size, in pixels. */
    public void b(int size) {
        paint.setStrokeWidth(Math.max(1, size));
    }

    /** The pen style; this stand-in draws one style. */
    public void a(int style) {
    }

    /** Releases the pen: later points draw nothing. */
    public void a() {
        released = true;
    }

    /**
     * Adds a point to the stroke and writes the changed rectangle (left, top, right, bottom) to
     * outRect; (-1, -1) ends the stroke and writes the stroke's rectangle.
     */
    public void a(int x, int y, int pressure, int[] outRect) {
        if (x == -1 && y == -1) {
            System.arraycopy(strokeRect, 0, outRect, 0, 4);
            lastX = -1;
            lastY = -1;
            return;
        }
        if (released) {
            return;
        }
        int fromX = lastX < 0 ? x : lastX;
        int fromY = lastY < 0 ? y : lastY;
        if (lastX < 0) {
            canvas.drawPoint(x, y, paint);
        } else {
            canvas.drawLine(fromX, fromY, x, y, paint);
        }
        int half = (int) Math.ceil(paint.getStrokeWidth() / 2) + 1;
        outRect[0] = Math.min(fromX, x) - half;
        outRect[1] = Math.min(fromY, y) - half;
        outRect[2] = Math.max(fromX, x) + half;
        outRect[3] = Math.max(fromY, y) + half;
        if (lastX < 0) {
            System.arraycopy(outRect, 0, strokeRect, 0, 4);
        } else {
            strokeRect[0] = Math.min(strokeRect[0], outRect[0]);
            strokeRect[1] = Math.min(strokeRect[1], outRect[1]);
            strokeRect[2] = Math.max(strokeRect[2], outRect[2]);
            strokeRect[3] = Math.max(strokeRect[3], outRect[3]);
        }
        lastX = x;
        lastY = y;
    }

    /** Paints the colour over the rectangle (a transparent colour leaves the ink as it is). */
    public void fillRect(int color, int left, int top, int right, int bottom) {
        if (released) {
            return;
        }
        Paint fill = new Paint();
        fill.setColor(color);
        canvas.drawRect(left, top, right, bottom, fill);
    }
}
