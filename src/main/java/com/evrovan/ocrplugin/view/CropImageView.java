/*
 * Lets the user mark a region on an image shown with CENTER_INSIDE scaling, then passes the
 * region's bounding box to OcrController. A mask bitmap the size of the view lies over the image.
 * onTouchEvent builds cropPath from finger motion, and onDraw stamps that path into the mask: in
 * pathType 1 it erases along the stroke, and in pathType 2 it draws an outline and, on release,
 * cuts out the enclosed area. Each finished gesture adds one bounding Rect to cropRects, and
 * saveCrop merges them for startOcr. touchListener must be set before the first touch, since every
 * down, move and up calls it.
 */
package com.evrovan.ocrplugin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evrovan.ocrplugin.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OcrController;
import unnamed.TaskCallback;

public class CropImageView extends ImageView {

	private int viewWidth;
	private int viewHeight;
	/**
	 * Persistent overlay: paths drawn into it stay until reset or a new measure replaces it, so
	 * erased areas build up across gestures.
	 */
	private Bitmap maskBitmap;
	private Paint eraserPaint = new Paint();
	private Paint strokePaint = new Paint();

	private Path cropPath = new Path();
	private int strokeWidth;
	private int eraserWidth;

	// 1: eraser path, 2: outlined selection path
	private int pathType = 1;
	private boolean isDrawing = false;
	private boolean allowTouch = true;

	/**
	 * lastX and initState hold the previous touch point's x and y; minX to maxY is the bounding
	 * box of the current gesture.
	 */
	private int lastX;
	private int initState;
	private int minX, maxX, minY, maxY;
	private Rect tempRect = new Rect();

	private TaskCallback touchListener;
	private String srcFilePath;
	private Bitmap backBitmap;

	private List<Rect> cropRects = new ArrayList<Rect>();

	private int startX;
	private int startY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	private void initDefaults() {
		cropPath = new Path();
		eraserWidth = 70;
		strokeWidth = 4;

		initPaints();
	}

	/**
	 * Calls reset, which allocates a new mask from viewWidth and viewHeight, so the view must
	 * already be measured; Bitmap.createBitmap rejects a zero width or height.
	 */
	public void setPathType(int type) {
		pathType = type;
		reset();
	}

	public void setBackBitmap(Bitmap bitmap) {
		backBitmap = bitmap;
		setScaleType(ScaleType.CENTER_INSIDE);
		setImageBitmap(backBitmap);
	}

	public void setTouchListener(TaskCallback listener) {
		touchListener = listener;
	}

	public void setSrcFilePath(String srcFilePath) {
		this.srcFilePath = srcFilePath;
		// The path is also pushed to the shared OcrController instance right away, not only when
		// saveCrop runs.
		OcrController.getInstance(getContext().getApplicationContext()).setImagePath(this.srcFilePath);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing into the mask rather than the view canvas makes each frame's path permanent in
		// the overlay; the mask is then drawn over the image that super.onDraw painted.
		Canvas canvas2 = new Canvas(maskBitmap);
		if (pathType == 2) {
			drawStroke(canvas2);
		} else {
			drawEraser(canvas2);
		}
		canvas.drawBitmap(maskBitmap, 0, 0, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		// Each measure discards the old mask and its erased areas and starts again from a full
		// fill at the new size.
		recycleMaskBitmap();
		maskBitmap = createMaskBitmap(viewWidth, viewHeight);
		initPaints();
	}

	private void initPaints() {
		eraserPaint.setAntiAlias(true);
		eraserPaint.setDither(true);
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		eraserPaint.setFilterBitmap(false);
		eraserPaint.setStrokeWidth(eraserWidth);

		strokePaint.setColor(getResources().getColor(R.color.crop_color));
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * DST_OUT keeps the destination only where the paint is absent, so the stroke, eraserWidth
	 * pixels wide, clears mask pixels along the path and reveals the image beneath.
	 */
	private void drawEraser(Canvas canvas) {
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		canvas.drawPath(cropPath, eraserPaint);
	}

	private void drawStroke(Canvas canvas) {
		// While the finger is down the path is painted in crop_color onto the mask itself, so the
		// live outline accumulates there.
		if (isDrawing) {
			strokePaint.setStrokeWidth(strokeWidth);
			strokePaint.setXfermode(null);
			strokePaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(cropPath, strokePaint);
		} else {
			// once the finger is lifted, the enclosed area is cut out of the mask
			strokePaint.setStrokeWidth(strokeWidth + 4);
			// FILL_AND_STROKE with the stroke 4 pixels wider covers both the enclosed interior and
			// the coloured outline drawn while moving, so DST_OUT removes both.
			strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			canvas.drawPath(cropPath, strokePaint);
		}
	}

	/**
	 * Unlike clearPath, this also replaces the mask, discarding every erased area, and triggers a
	 * redraw.
	 */
	public void reset() {
		cropPath.reset();
		recycleMaskBitmap();
		maskBitmap = createMaskBitmap(viewWidth, viewHeight);
		cropRects.clear();
		invalidate();
	}

	/**
	 * Leaves the mask as it is and does not redraw, so areas already erased stay visible.
	 */
	public void clearPath() {
		cropPath.reset();
		cropRects.clear();
	}

	public void setAllowTouch(boolean flag) {
		allowTouch = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!allowTouch) {
			return false;
		}
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture starts a fresh path; the mask keeps what earlier gestures cut.
			cropPath.reset();
			isDrawing = true;
			lastX = x;
			initState = y;

			startX = x;
			startY = y;

			minX = x;
			maxX = x;
			minY = y;
			maxY = y;

			cropPath.moveTo(lastX, initState);
			touchListener.onCancel();
			break;
		case MotionEvent.ACTION_UP:
			isDrawing = false;
			// The control point is the integer midpoint of the previous and current points, and
			// the segment ends exactly at the finger.
			cropPath.quadTo((lastX + x) / 2, (initState + y) / 2, x, y);
			lastX = x;
			initState = y;

			if (x < minX) {
				minX = x;
			}
			if (y < minY) {
				minY = y;
			}
			if (x > maxX) {
				maxX = x;
			}
			if (y > maxY) {
				maxY = y;
			}

			// In outline mode the box of the touch points is stored unpadded; only eraser mode
			// widens it below.
			if (pathType == 2) {
				Rect rect = new Rect(minX, minY, maxX, maxY);
				cropRects.add(rect);
			} else {
				if (minX > maxX) {
					int temp = minX;
					minX = maxX;
					maxX = temp;
				}
				if (minY > maxY) {
					int temp = minY;
					minY = maxY;
					maxY = temp;
				}
				// widen the bounds by the eraser stroke, clamped to the view
				minX = minX - eraserWidth;
				// With the default width the vertical padding is (int)(70 * 0.8) = 56, so a drag
				// from (100, 200) to (300, 250) gives Rect(30, 144, 370, 306) before clamping.
				minY = minY - (int) (eraserWidth * 0.8);
				maxX = maxX + eraserWidth;
				maxY = maxY + (int) (eraserWidth * 0.8);
				if (minX < 0) {
					minX = 0;
				}
				if (maxX > viewWidth) {
					maxX = viewWidth;
				}
				if (minY < 0) {
					minY = 0;
				}
				if (maxY > viewHeight) {
					maxY = viewHeight;
				}

				// Skips a box that clamping left with no width or height.
				if (minX < maxX && minY < maxY) {
					Rect rect = new Rect(minX, minY, maxX, maxY);
					cropRects.add(rect);
				}
			}
			touchListener.onStart();
			break;
		case MotionEvent.ACTION_MOVE:
			isDrawing = true;
			cropPath.quadTo((lastX + x) / 2, (initState + y) / 2, x, y);
			lastX = x;
			initState = y;

			if (x < minX) {
				minX = x;
			}
			if (y < minY) {
				minY = y;
			}
			if (x > maxX) {
				maxX = x;
			}
			if (y > maxY) {
				maxY = y;
			}
			touchListener.onDone();

			break;
		default:
			break;

		}
		invalidate();
		return true;
	}

	private Bitmap createMaskBitmap(int bitmapWidth, int bitmapHeight) {
		// ARGB_4444 has an alpha channel, which DST_OUT needs to turn mask pixels transparent.
		Bitmap tempBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
		Canvas tempCanvas = new Canvas(tempBitmap);
		Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setColor(Color.parseColor("#38000000"));
		tempCanvas.drawRect(0, 0, bitmapWidth, bitmapHeight, backPaint);
		return tempBitmap;
	}

	public void recycleMaskBitmap() {
		if (maskBitmap != null) {
			if (!maskBitmap.isRecycled()) {
				maskBitmap.recycle();
			}
			maskBitmap = null;
		}
	}

	public void saveCrop() {
		if (cropRects != null && cropRects.size() > 0) {
			Rect firstRect = cropRects.get(0);
			int l = firstRect.left, t = firstRect.top, r = firstRect.right, b = firstRect.bottom;
			if (cropRects.size() > 1) {
				// Builds the union of all rects from the smallest left and top and the largest
				// right and bottom; for example (10, 10, 50, 50) and (40, 0, 90, 30) give (10, 0,
				// 90, 50).
				for (int i = 1; i < cropRects.size(); i++) {
					Rect rect = cropRects.get(i);
					if (rect.left < l) {
						l = rect.left;
					}
					if (rect.top < t) {
						t = rect.top;
					}
					if (rect.right > r) {
						r = rect.right;
					}
					if (rect.bottom > b) {
						b = rect.bottom;
					}
				}
			}
			Rect temp = new Rect(l, t, r, b);
			// The rect is in view coordinates, not the image bitmap's own pixels.
			OcrController.getInstance(getContext().getApplicationContext()).startOcr(srcFilePath, temp);
			// Once the rects are cleared, a second call without new gestures sends nothing; the
			// mask is left as drawn.
			cropRects.clear();
		}

	}
}
