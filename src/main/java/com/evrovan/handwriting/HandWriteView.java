/*
 * Captures handwriting on a view sized to the screen, or to a container rectangle when read-only,
 * and hands finished strokes to a handler and background recognition tasks. Each touch goes
 * through two paths. dispatchTouchEvent measures how far the touch has travelled and notifies the
 * touch listener, then passes the event to onTouchEvent. onTouchEvent draws points through the
 * shared pen, records them in the StrokeRecorder and the current StrokePoints, and on lift stores
 * the stroke and queues delayed handler messages. While idle the view shows a cache bitmap made
 * from the base bitmap, and while writing it shows the live pen bitmap, with dirtyRect bounding
 * the redraws.
 */
package com.evrovan.handwriting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.hanvon.handwriting.landscaping.HwColorPen;

import unnamed.StrokeData;
import unnamed.StrokePoints;
import unnamed.RecognizerManager;
import unnamed.StrokeRecorder;
import unnamed.HandWriteHandler;
import unnamed.InvalidateRunnable;
import unnamed.DrawRunnable;
import unnamed.RecognizeTask;
import unnamed.RecognizeAndPostTask;
import unnamed.RecognizeCallback;
import unnamed.TouchCallback;
import unnamed.HandWriteConfig;

public class HandWriteView extends View {
	
	/**
	 * Created in loadPreferences; onTouchEvent resets it on the first touch of a session and
	 * appends points afterwards.
	 */
	private StrokeRecorder penTracker;
	
	/**
	 * The listener that receives notifications when touch events occur.
	 */
	private TouchCallback touchListener;
	
	/**
	 * The listener that receives notifications when draw events occur.
	 */
	private RecognizeCallback drawListener;

	/**
	 * Temporarily stores bounding rectangles when drawing.
	 */
	public int[] rectBuffer = new int[4];

	/**
	 * Accumulates the bounding rectangles of the drawn points.
	 */
	public int[] dirtyRect = new int[4];
	
	Paint paint = null;
	// flag for drawing
	public boolean drawing;

	/**
	 * The bitmap from which the cache bitmap is created.
	 */
	private Bitmap baseBitmap = null;

	/**
	 * Will store the user input pen stroke.
	 */
	Bitmap penBitmap = null;

	/**
	 * Shown by onDraw while useCache is true; it is made from baseBitmap only when missing or
	 * recycled, so later resets reuse it.
	 */
	private Bitmap cacheBitmap = null;
	/**
	 * currentX/currentY and previousX/previousY belong to the onTouchEvent drawing path; hasMoved
	 * compares their truncated integer values.
	 */
	private float currentX = (float) 0.0;
	private float currentY = (float) 0.0;
	private float previousX = (float) 0.0;
	private float previousY = (float) 0.0;
	private boolean inMove = true;

	/**
	 * True means nothing is being written; the first DOWN or MOVE clears it, switching onDraw to
	 * penBitmap and restarting penTracker.
	 */
	private boolean useCache = true;

	private Context context;
	private int deviceType;

	/**
	 * The default background to use
	 */
	int backgroundColor = Color.WHITE;

	/**
	 * The default line thickness
	 */
	float strokeWidth = 3;

	/**
	 * Set when a flush task has been started
	 */
	public boolean isSaving = false;

	/**
	 * The hanvon pen class
	 */
	public static HwColorPen pen = null;
	
	/**
	 * The default color to use
	 */
	private int penColor = Color.BLACK;
	
	/**
	 * strokeStarted, strokeLength and lastX/lastY belong to the dispatchTouchEvent path and
	 * measure travel only, not drawing.
	 */
	private boolean strokeStarted;
	private float strokeLength;
	private boolean strokeLimitReached = false;
	private boolean touchActive = false;
    private float lastX;
    private float lastY;
	/**
	 * Set from screen density in loadPreferences; travel beyond it ends the touch listener's view
	 * of the gesture early.
	 */
	private float minStrokeLength;	
	/**
	 * True when the recognizer mode is 1; it zeroes the write rate and suppresses the 300 ms
	 * message after each stroke.
	 */
	private boolean fastMode;
	
	/**
	 * Finished strokes since the last reset; each ACTION_UP appends currentStroke and replaces it
	 * with an empty one.
	 */
	private StrokeData strokes = new StrokeData();	
	private StrokePoints currentStroke = new StrokePoints();
	private Handler handler = new HandWriteHandler(this);

	/**
	 * These static accessors give code outside the class, holding only a view reference, access to
	 * private fields and methods.
	 */
	public static StrokeData strokesOf(HandWriteView view) {
		return view.strokes;
	}

	public static Context contextOf(HandWriteView view) {
		return view.context;
	}

	public static Handler handlerOf(HandWriteView view) {
		return view.handler;
	}

	public static StrokeRecorder penTrackerOf(HandWriteView view) {
		return view.penTracker;
	}

	public static RecognizeCallback drawListenerOf(HandWriteView view) {
		return view.drawListener;
	}

	public static void saveInBackground(HandWriteView view) {
		view.saveInBackground();
	}

	public static void invalidateLater(HandWriteView view, Rect dirtyRect) {
		view.invalidateLater(dirtyRect);
	}

	public static void flushInBackground(HandWriteView view) {
		view.flushInBackground();
	}
		
	/**
	 * Fills the static HandWriteConfig values that the constructor then uses to configure the pen.
	 * A ClassCastException, thrown when a preference was stored with another type, leaves the
	 * remaining values unchanged.
	 */
	private void loadPreferences(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		Resources res = context.getResources();
		try {
			// Size preference default 5 becomes 50; the constructor turns it back into a pen size
			// of 50 / 10 + 1 = 6.
			HandWriteConfig.strokeWidth = pref
					.getInt(res.getString(R.string.pref_gesture_size_key), 5) * 10;
			HandWriteConfig.penStyle = Integer.parseInt(pref.getString(
					res.getString(R.string.pref_handwriting_type_key), "3"));
			// Long.decode is needed because 0xFF000000 exceeds the int range; intValue then yields
			// the signed ARGB value of opaque black.
			HandWriteConfig.penColor = Long.decode(
					pref.getString(res.getString(R.string.pref_gesture_color_key),
							"0xFF000000")).intValue();
			// The cast applies before the division. The default 1000 gives 20 - 10 = 10, 500 gives
			// 15, and 3000 gives -10, which the next line clamps to 10.
			int rate = 20 - (int) pref.getLong(res.getString(R.string.pref_pen_speed_key), 1000) / 100;
			HandWriteConfig.writeRate = rate < 10 ? 10 : rate > 20 ? 20 : rate;
		} catch (ClassCastException e) {
		}

		// For example, a density of 2.0 gives a threshold of 2 px.
		minStrokeLength = context.getResources().getDisplayMetrics().density * 1.0f;

		// the context field is used here, not the parameter
		penTracker = new StrokeRecorder(this.context);
		
		// Uses this.context, so the constructor must assign the field before calling this method.
		deviceType = RecognizerManager.getInstance(this.context).getRecogMode();
		
		fastMode = (deviceType == 1);
		if (fastMode)
			HandWriteConfig.writeRate = 0;
	}
	
	// Constructor
	public HandWriteView(Context context, boolean readOnly, Rect containerRect) {
		super(context);
		this.context = context;
		int width, height;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;

		// A read-only view with a container uses the container's size; otherwise the full display
		// size in pixels is used.
		if (readOnly && containerRect != null) {
			width = containerRect.width();
			height = containerRect.height();
		}
		// Must run before the pen is configured, because the following lines read the
		// HandWriteConfig values it sets.
		loadPreferences(context);
		baseBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		penBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		this.setBackgroundColor(Color.TRANSPARENT);

		// pen is static, so constructing another view replaces it for every instance, and
		// release() on any view clears it for all of them.
		pen = HwColorPen.a(penBitmap);
		int penSize = HandWriteConfig.strokeWidth / 10 + 1;
		int penLevel = HandWriteConfig.penLevel / 20;
		pen.a(penLevel, HandWriteConfig.penStyle, 0, penSize, 0);
		pen.c(HandWriteConfig.penColor);

		resetCanvas();

	}
	
	public boolean hasBitmaps() {
		return baseBitmap != null && !baseBitmap.isRecycled()
				&& penBitmap != null && !penBitmap.isRecycled();
	}

	/**
	 * Wipes the pen bitmap to transparent, drops collected strokes and returns to the cached
	 * display; it does nothing after release().
	 */
	public void resetCanvas() {

		if (hasBitmaps()) {
			useCache = true;
			if (cacheBitmap == null || cacheBitmap.isRecycled())
				cacheBitmap = Bitmap.createBitmap(baseBitmap);
			penBitmap.eraseColor(Color.TRANSPARENT);
			strokes.clear();
			invalidateDirty();
		}
	}
	
	/**
	 * Like resetCanvas but keeps the pen bitmap's pixels; only the stroke list is cleared and the
	 * cache is shown again.
	 */
	public void refreshCache(boolean WhileChecking) {
		if (hasBitmaps()) {
			useCache = true;
			if (cacheBitmap == null || cacheBitmap.isRecycled())
				cacheBitmap = Bitmap.createBitmap(baseBitmap);
			
			strokes.clear();
			invalidateDirty();
		}
	}

	/**
	 * clear all strokes, does not remove drawn strokes
	 */
	public void clearStrokes() {
		strokes.clear();
	}

	public void setstyle(float width) {
		strokeWidth = width;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if (!penBitmap.isRecycled() && !baseBitmap.isRecycled()) {
			canvas.drawBitmap(selectBitmap(penBitmap), 0, 0, null);
		}
	}
	
	/**
	 * The argument is used only while a stroke session is live; otherwise the cache bitmap is
	 * returned.
	 */
	public Bitmap selectBitmap(Bitmap croppedBitmap) {
		return useCache ? cacheBitmap
				: croppedBitmap;
	}
	
	/**
	 * Returns true only for a DOWN, or for UP, MOVE or CANCEL inside a started stroke.
	 * dispatchTouchEvent ignores the result.
	 */
	private boolean handleAction(MotionEvent motion) {
		switch (motion.getAction()) {
		case MotionEvent.ACTION_DOWN:
			beginStroke(motion);
			return true;
		case MotionEvent.ACTION_UP:
			if (strokeStarted) {
				endStroke(motion, false);
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (strokeStarted) {
				extendStroke(motion);
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (strokeStarted) {
				endStroke(motion, true);
				return true;
			}
			break;
		}
		
		return false;
	}	
	
	private void beginStroke(MotionEvent motion) {
		strokeStarted = true;
        float x = motion.getX();
        float y = motion.getY();

        // remember start point and reset stroke length
        lastX = x;
        lastY = y;
        strokeLength = 0;
	}
	
	private void extendStroke(MotionEvent motion) {
        float x = motion.getX();
        float y = motion.getY();

        // calculate length
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves smaller than 8 px on both axes are ignored and do not shift the reference point.
        // From (0,0), (6,6) is skipped, but (9,3) adds sqrt(81+9) ≈ 9.49. Once the length passes
        // minStrokeLength it stops growing and the limit flag is set instead.
        if (dx >= 8 || dy >= 8) {

	        // set as last coordinate
	        lastX = x;
	        lastY = y;
	
	        // calculate stroke length
	        if (strokeLength > minStrokeLength)
	        	strokeLimitReached = true;
	        else
	        	strokeLength += (float) Math.sqrt(dx * dx + dy * dy);
        }
	}	
	
	/**
	 * Only resets flags; the drawn stroke itself is finished in onTouchEvent.
	 */
	private void endStroke(MotionEvent motion, boolean emptyStroke) {

		strokeStarted = false;
		strokeLimitReached = false;
	}	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent motion) {
		// touchActive starts with each DOWN, so events of a gesture that began while disabled or
		// after an early end skip handleAction and the listener.
		if (isEnabled()) {
			if (motion.getAction() == MotionEvent.ACTION_DOWN) {
				touchActive = true;
			}
			if (touchActive) {
				handleAction(motion);
				switch (motion.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (touchListener != null) {
						touchListener.onTouchDown(this, motion);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (touchListener != null) {
						touchListener.onTouchUp(this, motion);
					}
					touchActive = false;
					break;
				
				case MotionEvent.ACTION_MOVE:
					// Checked after handleAction updated the length on this same event. With
					// minStrokeLength 2, the first 8 px move already reports a touch-up to the
					// listener and stops further listener calls for this gesture.
					if (strokeLength > minStrokeLength) {
						if (touchListener != null) {
							touchListener.onTouchUp(this, motion);
						}
						touchActive = false;
					}
					break;				
				}
				// Passing the event on lets View route it to onTouchEvent, which does the drawing;
				// true is returned whatever that result is.
				super.dispatchTouchEvent(motion);
				return true;
			}
		}
		return super.dispatchTouchEvent(motion);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean processedTouchEvent = false;
        currentX = event.getX();
        currentY = event.getY();
		if (pen != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

                previousX = currentX;
                previousY = currentY;

                inMove = false;

				// The first touch after a reset starts a new tracker session; later touches append
				// to the running session, so several strokes can share one session.
				if (useCache) {
					useCache = false;
					drawing = true;

					if (penTracker != null) {
						penTracker.reset();
						penTracker.setDownTime(System.currentTimeMillis());
						penTracker.appendPoint(currentX, currentY);
					}
				} else {
					if (penTracker != null) {
						penTracker.appendMovePoint(currentX, currentY);
					}
				}
				// Cancels the 500 ms message queued by the previous ACTION_UP, so it fires only if
				// no new stroke starts within that time.
				handler.removeMessages(10002);
				drawPoint(currentX, currentY);
				if (currentStroke == null) {
					currentStroke = new StrokePoints();
				}
				currentStroke.addPoint((int) currentX, (int) currentY);

				invalidateDirty();
				break;
			case MotionEvent.ACTION_MOVE:

				inMove = true;

				if (useCache) {
					useCache = false;
					drawing = true;

					if (penTracker != null) {
						penTracker.reset();
						penTracker.setDownTime(System.currentTimeMillis());
						penTracker.appendPoint(currentX, currentY);
					}
				} else {
					if (penTracker != null) {
						penTracker.appendMovePoint(currentX, currentY);
					}
				}

				// Draw all histories.
				int historySize = event.getHistorySize();
				// Batched historical samples are drawn first, in order, and the extra last pass
				// draws the current position, so fast moves leave no gaps.
				for (int i = 0; i < historySize + 1; i++) {
					float touchX, touchY;
					if (i == historySize) {
						touchX = currentX;
						touchY = currentY;
					} else {
						touchX = event.getHistoricalX(i);
						touchY = event.getHistoricalY(i);
					}
					drawPointRect(touchX, touchY);
				}

				// Only the current position is recorded; historical samples are drawn but not
				// stored in the stroke.
				currentStroke.addPoint((int) currentX, (int) currentY);

				if (hasMoved())
					invalidateDirty();

				previousX = currentX;
				previousY = currentY;
				break;
			case MotionEvent.ACTION_UP:
				
				// The (-1, 0) point appended after the lift point separates strokes inside the
				// tracker's point data.
				penTracker.appendMovePoint(currentX, currentY);
				
                // use marker element to note stroke end			
				penTracker.appendMovePoint(-1, 0);

				// The stroke is handed to the list and replaced, so later points never modify a
				// stored stroke.
				strokes.add(currentStroke);
				currentStroke = new StrokePoints();

				penTracker.setUpTime(System.currentTimeMillis());
				// Both messages are delayed, so a quick next DOWN can still remove the 500 ms one.
				if (!fastMode) {
					handler.sendEmptyMessageDelayed(10001, 300);
				}
				handler.sendEmptyMessageDelayed(10002, 500);
				
				invalidate(getStrokeRect());

				postStrokeFinished();

                previousX = currentX;
                previousY = currentY;

                break;
			}

			processedTouchEvent = true;
		}

		return processedTouchEvent;
	}
	
	/**
	 * Integer comparison skips redraws for sub-pixel moves, for example from 10.2 to 10.8.
	 */
	private boolean hasMoved() {
		return ((int) currentX != (int) previousX)
				|| ((int) currentY != (int) previousY);

	}	
	
	private void drawPoint(float x, float y) {
		final int ix = (int) x;
		final int iy = (int) y;
		if (pen != null) {
			// Locked on pen so these calls don't interleave with other code that synchronizes on
			// the same pen object.
			synchronized(pen){
				pen.a(ix, iy, 255, rectBuffer);
			}
			unionRect(rectBuffer, dirtyRect);
		}		
	}
	
	private Rect drawPointRect(float x, float y) {
		final int ix = (int) x;
		final int iy = (int) y;
		if (pen != null) {
			synchronized(pen){
				pen.a(ix, iy, 255, rectBuffer);
			}
			unionRect(rectBuffer, dirtyRect);
		}
		return new Rect(rectBuffer[0], rectBuffer[1], rectBuffer[2], rectBuffer[3]);
	}
	
	/**
	 * Calls the pen with -1, -1 after the lift, unions rectBuffer into dirtyRect and returns
	 * rectBuffer as the area to redraw.
	 */
	private Rect getStrokeRect() {
		if (pen != null) {
			synchronized(pen){
				pen.a(-1, -1, 255, rectBuffer);
			}
			unionRect(rectBuffer, dirtyRect);
		}
		return new Rect(rectBuffer[0], rectBuffer[1], rectBuffer[2], rectBuffer[3]);		
	}	

	/**
	 * Causes a region of the canvas to be redrawn
	 */
	private void invalidateDirty() {
		Rect dirtyRect = getDirtyRect();
		if (dirtyRect == null){
			invalidate();
		}
		else {
			invalidate(dirtyRect);
		}
	}

	/**
	 *  Get the dirty rect if it exists
	 */
	private Rect getDirtyRect(){
		return dirtyRect != null ? new Rect(dirtyRect[0], dirtyRect[1], dirtyRect[2], dirtyRect[3]) : null;
	}

	/**
	 * Posts the redraw of a region of the canvas to the handler.
	 */
	private void invalidateLater(final Rect dirtyRect) {
		if (handler != null) {
			handler.post(new InvalidateRunnable(this, dirtyRect));
		}
	}
	
	/**
	 * Unions the stroke bounding rectangle with the view's dirty rectangle.
	 */
	private void unionRect(int[] strokeRect, int[] dirtyRect) {
		// Grow-only union: left and top take the minimum, right and bottom the maximum.
		// {10,10,50,50} with {5,20,60,40} becomes {5,10,60,50}.
		if (strokeRect[0] < dirtyRect[0]) {
			dirtyRect[0] = strokeRect[0];
		}
		if (strokeRect[1] < dirtyRect[1]) {
			dirtyRect[1] = strokeRect[1];
		}
		if (strokeRect[2] > dirtyRect[2]) {
			dirtyRect[2] = strokeRect[2];
		}
		if (strokeRect[3] > dirtyRect[3]) {
			dirtyRect[3] = strokeRect[3];
		}
	}
	
	/**
	 * Posts the stroke finished work to the handler.
	 */
	private void postStrokeFinished() {
		handler.post(new DrawRunnable(this));
	}

	public void setTouchListener(TouchCallback listener) {
		touchListener = listener;
	}

	public void clearTouchListener() {
		touchListener = null;
	}

	public void setDrawListener(RecognizeCallback listener) {
		drawListener = listener;
	}

	public void clearDrawListener() {
		drawListener = null;
	}
	
	/**
	 * Starts a background task for the collected strokes
	 */
	private void saveInBackground() {
		// Skipped when there are no strokes or a flush has set isSaving.
		if (!strokes.isEmpty() && !isSaving) {
			new Thread(new RecognizeTask(this)).start();
		}
	}
	
	/**
	 * Marks saving and starts a background flush task for the collected strokes
	 */
	private void flushInBackground() {
		// Sets isSaving before starting the thread, so saveInBackground calls made meanwhile start
		// no second task.
		if (!strokes.isEmpty()) {
			isSaving = true;
			new Thread(new RecognizeAndPostTask(this)).start();
		}
	}

	public void setGestureStrokeWidth(float strokeWidth) {
		// The cast truncates before scaling: 2.7 gives 20, and the pen receives 20 / 10 + 1 = 3,
		// the same formula the constructor uses.
		HandWriteConfig.strokeWidth = (int)strokeWidth * 10;
		if (pen != null) {
			pen.b(HandWriteConfig.strokeWidth / 10 + 1);
		}
	}

	public void setGestureColor(int color) {
		HandWriteConfig.penColor = color;
		if (pen != null) {
			pen.c(color);
		}
	}
	
	public void setPenStyle(int style) {
		HandWriteConfig.penStyle = style;
		if (pen != null) {
			pen.a(style);			
		}
	}
	
	/**
	 * After this, hasBitmaps() is false, so resetCanvas and refreshCache do nothing; recycleBitmap
	 * skips null or already recycled bitmaps.
	 */
	public void release() {
		if (pen != null) {
			pen.a();
			pen = null;
		}
		
		recycleBitmap(baseBitmap);
		recycleBitmap(penBitmap);
		recycleBitmap(cacheBitmap);
		baseBitmap = null;
		penBitmap = null;
		cacheBitmap = null;
	}
	
	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
