/*
 * Draws a touch-driven bottom bar in one of three button layouts and reports taps by an integer
 * button index. Each measure recomputes every drawable, size and Rect from the view size and
 * screen density. registerClickRects then maps the indices valid for the current drawType_ to
 * their Rects. onTouchEvent hit-tests against that map and keeps pressedIndex so onDraw can show
 * the pressed look. On release it passes the index to clickListener through notifyClick, which
 * holds back the camera and confirm indices until a selection exists.
 */
package com.evrovan.ocrplugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.ocrplugin.R;

import unnamed.ButtonClickListener;
import unnamed.OcrController;
import unnamed.ViewStateSets;

public class CropPageBottomView extends View {
	private int topMargin;
	private int lineGap;
	private int titleX;
	private int touchSlop;

	private Paint textPaint;
	private float largeTextSize;
	private float smallTextSize;
	private int textHeight;
	private int normalTextColor;
	private int highlightColor;

	private Drawable backPressedDrawable;
	private Drawable backNormalDrawable;
	private Drawable cameraPressedDrawable;
	private Drawable cameraNormalDrawable;
	private Drawable selectedCameraNormalDrawable;
	private Drawable selectedCameraPressedDrawable;
	private Drawable cameraDefaultDrawable;
	private Drawable rightNormalDrawable;
	private Drawable modeBackPressedDrawable;
	private Drawable selectedRightNormalDrawable;
	private Drawable rightPressedDrawable;
	private Drawable rightDefaultDrawable;
	private Drawable iconPressedDrawable;
	private Drawable iconNormalDrawable;
	private Drawable extraDrawable;

	private int iconPadding;
	private Rect backButtonRect;
	private int backButtonSize;
	private Rect cameraIconRect;
	private int cameraIconSize;
	private Rect rightButtonRect;
	private int rightButtonSize;
	private Rect iconRect;
	private int rightButtonHeight;
	private Rect titleRect;
	private Rect subtitleRect;
	private Rect rightTextRect;
	private Rect titleClickRect;
	private Rect iconClickRect;
	private Rect rightTextClickRect;

	private String titleText;
	private String rightText;
	private String subtitleText;

	private int viewWidth;
	private int viewHeight;
	// 10: back and camera, 11: mode, camera and confirm, 12: text buttons
	private int drawType_ = 10;
	/**
	 * Maps button index to hit area for the current layout only; initLayout creates new Rect
	 * objects, so it re-registers them at its end.
	 */
	private SparseArray<Rect> clickRects = new SparseArray<Rect>();

	private ButtonClickListener clickListener;
	/**
	 * -1 means no button; downIndex is the button under the finger at ACTION_DOWN, and
	 * pressedIndex is the one under it now.
	 */
	private int pressedIndex = -1;
	private int downIndex = -1;

	/**
	 * When false, the camera and confirm buttons use their default drawables and their taps are
	 * not passed on.
	 */
	private boolean haveSelectRect = false;

	private Context context;

	public CropPageBottomView(Context context) {
		super(context);
		this.context = context;
	}

	public CropPageBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	/**
	 * Runs on every measure. All rects derive from viewWidth/viewHeight, so those must already be
	 * set. The first run also resets the OcrController; later runs (any relayout) leave a
	 * running OCR alone.
	 */
	private void initLayout() {
		final boolean firstLayout = backButtonRect == null;
		final float density = context.getResources().getDisplayMetrics().density;
		backNormalDrawable = context.getResources().getDrawable(R.drawable.back);
		backPressedDrawable = context.getResources().getDrawable(R.drawable.back_pressed);
		rightNormalDrawable = context.getResources().getDrawable(R.drawable.eraser);
		modeBackPressedDrawable = context.getResources().getDrawable(R.drawable.eraser_pressed);
		cameraNormalDrawable = context.getResources().getDrawable(R.drawable.camera);
		cameraPressedDrawable = context.getResources().getDrawable(R.drawable.camera_pressed);

		selectedCameraNormalDrawable = context.getResources().getDrawable(R.drawable.camera_selected);
		selectedCameraPressedDrawable = context.getResources().getDrawable(R.drawable.camera_selected_pressed);
		cameraDefaultDrawable = context.getResources().getDrawable(R.drawable.camera_default);

		selectedRightNormalDrawable = context.getResources().getDrawable(R.drawable.ensure_pressed);
		rightPressedDrawable = context.getResources().getDrawable(R.drawable.pick);
		rightDefaultDrawable = context.getResources().getDrawable(R.drawable.pick_default);

		iconNormalDrawable = context.getResources().getDrawable(R.drawable.save_bg);
		iconPressedDrawable = context.getResources().getDrawable(R.drawable.save_bg_pressed);
		extraDrawable = context.getResources().getDrawable(R.drawable.divider_bold);
		titleText = context.getResources().getString(R.string.string_cancle);
		rightText = context.getResources().getString(R.string.string_mode_eraser);
		subtitleText = context.getResources().getString(R.string.save_text);
		// Sizes are in dp scaled by density; at density 2 the back button is 60 px and the camera
		// icon 148 px.
		backButtonSize = (int) (30 * density);
		cameraIconSize = (int) (74 * density);
		rightButtonSize = (int) (30 * density);
		rightButtonHeight = (int) (30 * density);
		smallTextSize = 13 * density;
		largeTextSize = 18 * density;

		iconPadding = (int) (20 * density);
		topMargin = (int) (11 * density);
		lineGap = (int) (1 * density);
		titleX = (int) (27 * density);
		touchSlop = (int) (6 * density);
		normalTextColor = Color.parseColor("#ffffff");
		highlightColor = Color.parseColor("#6cc7d9");

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(largeTextSize);
		textPaint.setColor(normalTextColor);
		textHeight = (int) measureTextHeight(textPaint);

		int y;
		int x;
		// Example at density 2 in a 720 by 200 bar: the back rect is (40, 70, 100, 130), the
		// camera rect (286, 26, 434, 174) and the right rect (620, 70, 680, 130).
		y = (viewHeight - backButtonSize) / 2;
		backButtonRect = new Rect(iconPadding, y, iconPadding + backButtonSize, y + backButtonSize);

		x = (viewWidth - cameraIconSize) / 2;
		y = (viewHeight - cameraIconSize) / 2;
		cameraIconRect = new Rect(x, y, x + cameraIconSize, y + cameraIconSize);
		// rightButtonRect is centred vertically using backButtonSize, which is also 30 dp.
		y = (viewHeight - backButtonSize) / 2;
		rightButtonRect = new Rect(viewWidth - iconPadding - rightButtonSize, y, viewWidth - iconPadding,
				y + rightButtonSize);
		x = (viewWidth - rightButtonHeight) / 2;
		// The save icon sits at the top centre, with its caption placed one lineGap below it.
		y = topMargin;
		iconRect = new Rect(x, y, x + rightButtonHeight, y + rightButtonHeight);
		int tempWidth = (int) textPaint.measureText(titleText);
		// startY is the text baseline, placed so a line of textHeight is vertically centred; the
		// title rect spans from the baseline minus textHeight down to the baseline, and
		// drawTextButtons draws at its left and bottom.
		int startY = viewHeight / 2 + textHeight / 2;
		titleRect = new Rect(titleX, startY - textHeight, tempWidth + titleX, startY);
		titleClickRect = new Rect(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
		// From here the paint is at the small size, which is used to measure both subtitleText and
		// rightText.
		textPaint.setTextSize(smallTextSize);
		int subDesTextWidth = (int) textPaint.measureText(subtitleText);
		x = (viewWidth - subDesTextWidth) / 2;
		y = topMargin + rightButtonHeight + lineGap;
		subtitleRect = new Rect(x, y, subDesTextWidth + x, (int) measureTextHeight(textPaint) + y);
		// The save hit area has the icon's width and runs from the icon's top down to the
		// caption's bottom.
		iconClickRect = new Rect(iconRect.left, iconRect.top, iconRect.right, subtitleRect.bottom);

		int rightTextWidth = (int) textPaint.measureText(rightText);
		// The right text ends titleX from the right edge, mirroring the title on the left.
		x = viewWidth - titleX;
		rightTextRect = new Rect(x - rightTextWidth, startY - textHeight, x, startY);
		rightTextClickRect = new Rect(rightTextRect.left, rightTextRect.top, rightTextRect.right,
				rightTextRect.bottom);

		registerClickRects();

		if (firstLayout) {
			OcrController.getInstance(context).reset();
		}
	}

	public void setButtonClikListener(ButtonClickListener listener) {
		clickListener = listener;

	}

	public void setHaveSelectRectValue(boolean selected) {
		haveSelectRect = selected;
		invalidate();
	}

	public void clearSelectRect() {
		haveSelectRect = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The spec sizes are taken as the bar's size whatever the spec mode, and every measure
		// pass rebuilds the whole layout.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		log("======onMeasure====mWidth=" + viewWidth + ", h=" + viewHeight + ", " + getHeight() + ",  "
				+ MeasureSpec.getSize(heightMeasureSpec));

		initLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		log("=========onDraw====mDrawType=" + drawType_);
		// Any other drawType_ draws nothing and leaves clickRects empty.
		if (drawType_ == 10) {
			drawPrimaryButtons(canvas);
		} else if (drawType_ == 11) {
			drawCameraButtons(canvas);
		} else if (drawType_ == 12) {
			drawTextButtons(canvas);
		}
	}

	private void drawButton(Canvas canvas, Drawable drawable, Rect rect, int[] state) {
		log("=========drawable==null=" + (drawable == null) + ",  rect=" + rect);
		if (drawable != null) {
			drawable.setBounds(rect);
			drawable.draw(canvas);
			drawable.setState(state);
		}
	}

	public void setDrawType(int type) {
		log("============type=" + type + ",  mCameraIconRect=" + cameraIconRect);
		drawType_ = type;
		// Rebuilds the hit map so taps match the new layout's indices.
		registerClickRects();

	}

	private void registerClickRects() {
		log("==============addClickRect=========mDrawType=" + drawType_);
		clickRects.clear();
		if (drawType_ == 10) {
			clickRects.put(0, backButtonRect);
			clickRects.put(1, cameraIconRect);
		} else if (drawType_ == 11) {
			// In this layout the back slot carries index 7 and shows the eraser drawables, the
			// camera moves to index 4, and the confirm button is index 2.
			clickRects.put(7, backButtonRect);
			clickRects.put(2, rightButtonRect);
			clickRects.put(4, cameraIconRect);
		} else if (drawType_ == 12) {
			clickRects.put(5, titleClickRect);
			clickRects.put(3, iconClickRect);
			clickRects.put(6, rightTextClickRect);
		}
	}

	private void drawCameraButtons(Canvas canvas) {
		if (pressedIndex == 7) {
			drawButton(canvas, modeBackPressedDrawable, backButtonRect, stateFor(1));
		} else {
			drawButton(canvas, rightNormalDrawable, backButtonRect, stateFor(0));
		}

		// The camera and confirm buttons each have three looks: default without a selection,
		// normal with one, and pressed only when there is a selection and the finger is on them.
		if (pressedIndex == 4 && haveSelectRect) {
			drawButton(canvas, selectedCameraPressedDrawable, cameraIconRect, stateFor(1));
		} else if (haveSelectRect) {
			drawButton(canvas, selectedCameraNormalDrawable, cameraIconRect, stateFor(0));
		} else {
			drawButton(canvas, cameraDefaultDrawable, cameraIconRect, stateFor(0));
		}

		if (pressedIndex == 2 && haveSelectRect) {
			drawButton(canvas, rightPressedDrawable, rightButtonRect, stateFor(1));
		} else if (haveSelectRect) {
			drawButton(canvas, selectedRightNormalDrawable, rightButtonRect, stateFor(0));
		} else {
			drawButton(canvas, rightDefaultDrawable, rightButtonRect, stateFor(0));
		}

	}

	private void drawPrimaryButtons(Canvas canvas) {
		if (pressedIndex == 0) {
			drawButton(canvas, backPressedDrawable, backButtonRect, stateFor(1));
		} else {
			drawButton(canvas, backNormalDrawable, backButtonRect, stateFor(0));
		}

		if (pressedIndex == 1) {
			drawButton(canvas, cameraPressedDrawable, cameraIconRect, stateFor(1));
		} else {
			drawButton(canvas, cameraNormalDrawable, cameraIconRect, stateFor(0));
		}
	}

	private void drawTextButtons(Canvas canvas) {
		if (pressedIndex == 3) {
			drawButton(canvas, iconPressedDrawable, iconRect, stateFor(1));

		} else {
			drawButton(canvas, iconNormalDrawable, iconRect, stateFor(0));
		}

		if (pressedIndex == 5) {
			// Size and colour are set before every text because measuring and earlier draws leave
			// the paint at the other size.
			textPaint.setColor(highlightColor);
			textPaint.setTextSize(largeTextSize);
			canvas.drawText(titleText, titleRect.left, titleRect.bottom, textPaint);
		} else {
			textPaint.setColor(normalTextColor);
			textPaint.setTextSize(largeTextSize);
			canvas.drawText(titleText, titleRect.left, titleRect.bottom, textPaint);
		}

		// The caption also highlights under index 3, since it shares the icon's hit area.
		if (pressedIndex == 3) {
			textPaint.setColor(highlightColor);
			textPaint.setTextSize(smallTextSize);
			canvas.drawText(subtitleText, subtitleRect.left, subtitleRect.bottom, textPaint);
		} else {
			textPaint.setColor(normalTextColor);
			textPaint.setTextSize(smallTextSize);
			canvas.drawText(subtitleText, subtitleRect.left, subtitleRect.bottom, textPaint);
		}
		if (pressedIndex == 6) {
			textPaint.setColor(highlightColor);
			textPaint.setTextSize(largeTextSize);
			canvas.drawText(rightText, rightTextRect.left, rightTextRect.bottom, textPaint);
		} else {
			textPaint.setColor(normalTextColor);
			textPaint.setTextSize(largeTextSize);
			canvas.drawText(rightText, rightTextRect.left, rightTextRect.bottom, textPaint);
		}

	}

	// 1 selects the pressed state set, anything else the enabled one
	private int[] stateFor(int pressed) {
		final int[] state = ViewStateSets.ENABLED_STATE_SET;
		return 1 == pressed ? ViewStateSets.PRESSED_STATE_SET : state;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int x = (int) event.getX();
		final int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressedIndex = hitTest(x, y);
			downIndex = pressedIndex;

			break;
		case MotionEvent.ACTION_MOVE:
			pressedIndex = hitTest(x, y);
			break;
		case MotionEvent.ACTION_UP:
			pressedIndex = hitTest(x, y);
			// A click needs the same index at down and up, so sliding off a button and back still
			// clicks, while ending on another button does not. Because -1 equals -1, a press and
			// release both outside every button also calls notifyClick with -1.
			if (downIndex == pressedIndex) {
				notifyClick(pressedIndex);

			}
			// Clearing both after up removes the pressed look on the redraw below.
			pressedIndex = -1;
			downIndex = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			pressedIndex = -1;
			downIndex = -1;
			break;
		}
		invalidate();
		// Always true, so the view keeps receiving the move and up events of the gesture.
		return true;

	}

	/**
	 * Returns the key of the matching rect, with each rect enlarged by touchSlop (6 dp) on every
	 * side. SparseArray iterates keys in ascending order, so where enlarged areas overlap the
	 * highest key wins. At density 2 the back rect (40, 70, 100, 130) accepts x from 28 to 112 and
	 * y from 58 to 142.
	 */
	private int hitTest(int x, int y) {
		int touchingIndex = -1;
		Rect tempRect;
		log("==========size=" + clickRects.size() + ", x=" + x + ", y=" + y);
		for (int i = 0; i < clickRects.size(); i++) {
			tempRect = clickRects.valueAt(i);
			log("============tempRect=" + tempRect);
			if (x >= tempRect.left - touchSlop && x <= tempRect.right + touchSlop && y >= tempRect.top - touchSlop
					&& y <= tempRect.bottom + touchSlop) {
				touchingIndex = clickRects.keyAt(i);
			}
		}

		log("======0====touchingIndex=" + touchingIndex);
		if (drawType_ == 11) {
			if (touchingIndex == 1) {
				touchingIndex = 4;
			}
		} else {
			if (touchingIndex == 2) {
				touchingIndex = -1;
			}
		}
		log("======1====touchingIndex=" + touchingIndex);

		return touchingIndex;
	}

	private void notifyClick(int index) {
		log("===========index=" + index);
		// pressedIndex equals index here, since this runs from ACTION_UP before pressedIndex is
		// cleared, so the check below tests the tapped button.
		if (haveSelectRect) {
			clickListener.onButtonClick(index);
		} else {
			// camera and confirm only react once a region is selected
			if (pressedIndex != 4 && pressedIndex != 2) {
				clickListener.onButtonClick(index);
			}
		}
	}

	/**
	 * ascent is negative, so descent minus ascent is the full line height, rounded up; for
	 * example, ascent -16.7 and descent 4.4 give 22.
	 */
	private double measureTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return Math.ceil(fm.descent - fm.ascent);
	}

	/**
	 * The body is empty, so every message built for it is discarded.
	 */
	private void log(String msg) {
	}

}
