/*
 * Draws a key-press preview popup in one of two modes: mode 0 shows a single text or icon on a
 * main background whose tail piece is centered at centerX, and mode 1 lays out a horizontal strip
 * of character cells built from text and subText, with a highlight that follows a drag offset to
 * pick one cell. Callers set the text style and backgrounds first, then setText, which needs
 * textScale and fixes mode and cell sizes. Then setWidth, which builds the cell rectangles in mode
 * 1, and setHeight, which depends on the backgrounds and mode, since onMeasure reports exactly
 * these sizes. updateSelection moves the highlight, and drawCells records charIndex, which
 * getCurrentCharacter then reads.
 */
package com.evrovan.inputmethod.sogou;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import unnamed.ColorThemeManager;
import unnamed.ImeStateHolder;
import unnamed.KeyFrame;
import unnamed.PopupBackgroundInfo;
import unnamed.PreviewTextStyle;
import unnamed.SkinColorUtils;
import unnamed.SkinTheme;
import unnamed.ThemeColorConfig;
import unnamed.ViewStateSets;

public class KeyboardPopupView extends View {
    // 以1080为基准宽度的尺寸
    private final static float PREVIEW_CELL_MARGIN_RATIO    = 9.0f;
    /**
     * Cell pitch at the 1080 reference; setText multiplies these by the current IME width times
     * textScale divided by 1080.
     */
    private final static float PREVIEW_CELL_WIDTH_RATIO     = 108.0f;
    /**
     * The highlight is inset on each side by half the difference from the cell width, e.g.
     * (108-90)/2 = 9 px at scale 1.
     */
    private final static float PREVIEW_CELL_INNER_WIDTH     = 90.0f;
    /**
     * Height of the highlight band, which drawCells centers vertically above the tail.
     */
    private final static float PREVIEW_CELL_HEIGHT          = 114.0f;

    private Context context = null;

    // 浮动框宽、高
    private int width = 0;
    private int height = 0;

    /**
     * 浮动框模式，原有的浮动框显示逻辑为模式0，模式1为多个字符滚动式显示逻辑，包含多个区域
     * 0:原有模式
     * 1:单字符数字滚动模式
     */
    private int mode = 0;

    // 每个候选区域的矩形框
    private SparseArray<Rect> cellRects = null;

    // 排列方式、候选区域数量、候选区宽度
    private int arrangement = 0;
    /**
     * Set by setText from the composed characters; setWidth creates one rectangle per cell.
     */
    private int cellCount = 0;
    private int cellWidth = 0;
    private int cellInnerWidth = 0;
    private int cellMargin = 0;
    private int previewHeight = 0;

    // 选中区域的索引
    private int selectedIndex = 0;
    // 当前拖动状态
    private int dragState = 0;
    // 选中区域的矩形框
    private Rect   highlightRect = null;
    private ShapeDrawable highlightDrawable = null;
    private int    fillColor = 0;

    // 键盘浮动文字大小、颜色
    private int textColor = 0;
    private int subTextColor = 0;
    private float textSize = 0.0f;
    private float subTextSize = 0.0f;
    // 浮动框文字、子文字
    private String text = null;
    private String subText = null;
    private String composedText = null;

    // 画笔
    private Paint textPaint = null;

    // 当前显示的字符索引位置
    private int charIndex = 0;

    // 对于主浮动框
    private int backgroundHeight = 0;
    private int backgroundWidth = 0;
    /**
     * 4 when a tail sub-background exists, else 0; the body is drawn this many pixels down into
     * the tail area.
     */
    private int backgroundOffset = 0;
    private Drawable backgroundDrawable = null;
    private Drawable subBackground = null;

    private Drawable previewIcon = null;
    private Rect     backgroundPadding = null;
    private Rect     previewPadding = null;

    /**
     * Horizontal center of the tail piece, given by setDeltaX.
     */
    private int centerX = 0;

    // 对于第二浮动框
    private int secondBackgroundHeight = 0;
    private int secondBackgroundWidth = 0;
    private int secondBackgroundOffset = 0;
    private Drawable secondBackground = null;
    private Drawable secondSubBackground = null;

    public KeyboardPopupView(Context context) {
        super(context);

        this.context = context;

        cellRects = new SparseArray<Rect>();
        highlightRect = new Rect();
        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // 初始化色块区域，圆角矩形
        float roundRectRadius[] = new float[8];
        // Eight radii cover the x and y radius of each of the four corners, all 4 px.
        for(int i=0; i<8; ++i) roundRectRadius[i] = 4;
        RoundRectShape roundRectShape = new RoundRectShape(roundRectRadius, null, null);

        highlightDrawable = new ShapeDrawable(roundRectShape);

        backgroundOffset = 0;
        secondBackgroundOffset = 0;
    }

    /**
     * In mode 1 the argument is replaced by cellWidth*cellCount + 2*cellMargin, e.g. 3 cells of
     * 108 with margin 9 give 342. The cells are rebuilt with zero height, since drawCells only
     * uses their left and right edges, and the highlight starts on the selected cell. Call this
     * after setText, which sets these values.
     */
    public void setWidth(int width) {
        this.width = width;
        if (this.mode == 1) {
            this.width  = this.cellWidth * this.cellCount;
            this.width += this.cellMargin * 2;

            cellRects.clear();

            int offset = this.cellMargin;
            for (int i = 0; i < this.cellCount; i++) {
                Rect rect = new Rect();
                rect.left = this.cellWidth * i + offset;
                rect.top = 0;
                rect.right = rect.left + this.cellWidth;
                rect.bottom = 0;
                cellRects.put(i, rect);

                if (i == selectedIndex) {
                    highlightRect.left  = rect.left;
                    highlightRect.right = rect.right;
                }
            }
        }
    }

    /**
     * The height is the active tail height minus its overlap plus the argument, e.g. tail 30,
     * overlap 4 and argument 100 give 126.
     */
    public void setHeight(int offset) {
        this.height = this.mode == 1 ? (this.secondBackgroundHeight - this.secondBackgroundOffset)
                : (this.backgroundHeight - this.backgroundOffset);
        this.height += offset;
    }

    public int getPopupWidth() {
        return this.width;
    }

    public int getPopupHeight() {
        return this.height;
    }

    /**
     * Returns -1 in mode 1 or when there is neither icon nor text; the +1 rounds the measured text
     * width up.
     */
    public int getContentWidth() {
        int contentWidth = -1;
        if (this.mode == 0) {
            if (this.previewIcon != null) {
                if (this.previewPadding != null) {
                    contentWidth = this.previewPadding.right - this.previewPadding.left;
                } else {
                    contentWidth = this.previewIcon.getIntrinsicWidth();
                }
            } else if (this.text != null) {
                this.textPaint.setTextSize(this.textSize);
                contentWidth = (int)(this.textPaint.measureText(this.text) + 1);
            }
        }
        return contentWidth;
    }

    /**
     * Returns -1 in mode 1 or with no content; text height is the full font extent from top to
     * bottom.
     */
    public int getContentHeight() {
        int contentHeight = -1;
        if (this.mode == 0) {
            if (this.previewIcon != null) {
                if (this.previewPadding != null) {
                    contentHeight = this.previewPadding.bottom - this.previewPadding.top;
                } else {
                    contentHeight = this.previewIcon.getIntrinsicHeight();
                }
            } else if (this.text != null) {
                if(this.textPaint != null) {
                    this.textPaint.setTextSize(this.textSize);
                    contentHeight = this.measureFontHeight(this.textPaint);
                }
            }
        }
        return contentHeight;
    }

    public int getCellCount() {
        return this.cellCount;
    }

    public int getCellWidth() {
        return this.cellWidth;
    }

    public int getCellMargin() {
        return this.cellMargin;
    }

    /**
     * Null text and empty subText both become "". The scale uses textScale, so if
     * setTextStyle(KeyFrame, float) has not run, textScale is 0 and every cell size becomes 0.
     */
    public void setText(String text, String subText, int mode, int arrangement) {
        this.text       = text != null ? text.trim() : "";
        text            = this.text;
        this.subText    = TextUtils.isEmpty(subText) ? "" : subText.trim();
        subText         = this.subText;
        this.mode       = mode;
        this.arrangement = arrangement;

        float scale = ((float)Environment.getCurrentImeWidth())*this.textScale /1080.0f;
        this.cellWidth = (int)(PREVIEW_CELL_WIDTH_RATIO * scale);
        this.cellInnerWidth = (int)(PREVIEW_CELL_INNER_WIDTH * scale);
        this.cellMargin = (int)(PREVIEW_CELL_MARGIN_RATIO * scale);
        this.previewHeight = (int)(PREVIEW_CELL_HEIGHT * scale);
        int orientation = this.context.getResources().getConfiguration().orientation;
        // On a large screen in landscape, sizes shrink by 0.4*width/height, e.g. 2400x1080 gives
        // about 0.89; the text sizes are multiplied in place, so each call scales the stored
        // values again.
        if(this.mode == 1 && Environment.LARGE_SCREEN_MODE_ENABLE && (orientation == Configuration.ORIENTATION_LANDSCAPE)
                && !(SogouIME.instance.isHandwritingReady())) {
            // 大屏横屏时按屏幕宽高比缩放预览尺寸
            float ratio = context.getResources().getDisplayMetrics().widthPixels * 0.4f/ context.getResources().getDisplayMetrics().heightPixels;
            this.cellWidth = (int)(this.cellWidth * ratio);
            this.textSize *= ratio;
            this.subTextSize *= ratio;
            this.cellInnerWidth = (int)(this.cellInnerWidth * ratio);
            this.previewHeight = (int)(this.previewHeight * ratio);
        }
        // Only the first character is tested, and only ASCII letters count; an empty string counts
        // as a letter.
        boolean isSubTextLetter = true;
        if (!TextUtils.isEmpty(subText)) {
            char chr      = subText.charAt(0);
            isSubTextLetter = (((chr >= 'a') && (chr <= 'z')) || ((chr >= 'A') && (chr <= 'Z')));
        }
        boolean isTextLetter = true;
        if (!TextUtils.isEmpty(text)) {
            char chr      = text.charAt(0);
            isTextLetter = (((chr >= 'a') && (chr <= 'z')) || ((chr >= 'A') && (chr <= 'Z')));
        }
        // Examples with text "1" and subText "q": arrangement 0 gives "1Q" with cell 0 selected, 1
        // gives "Q1" with cell 1, 4 gives "1Qq" with cell 0, 5 gives "qQ1" with cell 2, and 6
        // gives "Q1q" with cell 1.
        if (this.mode == 1) {
            if (this.arrangement == 0) {
                this.composedText = text + subText.toUpperCase();
                this.selectedIndex  = 0;
                // For arrangements 0 to 2 the count matches the composed length only when text has
                // one character.
                this.cellCount      = subText.length() + 1;
            } else if (this.arrangement == 1) {
                this.composedText = subText.toUpperCase() + text;
                this.selectedIndex  = subText.length();
                this.cellCount      = subText.length() + 1;
            } else if (this.arrangement == 2) {
                this.composedText = text + subText.toUpperCase();
                this.selectedIndex  = 0;
                this.cellCount      = subText.length() + 1;
            } else if (this.arrangement == 3) {
                this.composedText = text + subText;
                this.selectedIndex  = 0;
                this.cellCount      = this.composedText.length();
            } else if (this.arrangement == 4) {
                if (isSubTextLetter) {
                    this.composedText = text + subText.toUpperCase() + subText;
                    this.selectedIndex  = 0;
                    this.cellCount      = this.composedText.length();
                } else if (isTextLetter) {
                    this.composedText = text + text.toUpperCase() + subText;
                    this.selectedIndex  = 0;
                    this.cellCount      = this.composedText.length();
                } else {
                    this.composedText = text + subText;
                    this.selectedIndex  = 0;
                    this.cellCount      = this.composedText.length();
                }
            } else if (this.arrangement == 5) {
                if (isSubTextLetter) {
                    this.composedText = subText + subText.toUpperCase() + text;
                    this.selectedIndex  = subText.length() * 2;
                    this.cellCount      = this.composedText.length();
                } else if (isTextLetter) {
                    this.composedText = subText + text + text.toUpperCase();
                    this.selectedIndex  = (this.composedText.length()) - 1;
                    this.cellCount      = this.composedText.length();
                } else {
                    this.composedText = subText + text;
                    this.selectedIndex  = (this.composedText.length()) - 1;
                    this.cellCount      = this.composedText.length();
                }
            } else if (this.arrangement == 6) {
                if (isSubTextLetter) {
                    this.composedText = subText.toUpperCase() + text + subText;
                    this.selectedIndex  = subText.length();
                    this.cellCount      = this.composedText.length();
                } else if (isTextLetter) {
                    this.composedText = text.toUpperCase() + subText + text;
                    this.selectedIndex  = 0;
                    this.cellCount      = this.composedText.length();
                } else {
                    this.composedText = text + subText;
                    this.selectedIndex  = 0;
                    this.cellCount      = this.composedText.length();
                }
            } else {
                // Any other arrangement falls back to the plain mode 0 preview, drawn in the
                // sub-text color.
                this.composedText = text;
                this.selectedIndex  = 0;
                this.mode           = 0;
                this.textColor    = subTextColor;
            }
            // Wraps the selection into the string, e.g. selected 2 in "qQ1" gives 2; an empty
            // string gives 0.
            this.charIndex        = this.composedText.length() > 0 ? this.selectedIndex % this.composedText.length() : 0;
        }

        // Mode 1 drops the padding; setBackgroundInfo sets it again.
        if (this.mode == 1) {
            this.backgroundPadding = null;
        }
    }

    /**
     * Only setTextStyle(KeyFrame, float) sets this; setText reads it for the cell sizes.
     */
    private float textScale = 0;

    /**
     * Sizes are scaled by the factor, and a missing style zeroes its size and color. In compact
     * mode with the color theme enabled, both colors are replaced by the theme text color.
     */
    public void setTextStyle(KeyFrame keyFrame, float scale) {
        this.textScale = scale;
        if (keyFrame.textStyle != null) {
            this.textSize  = keyFrame.textStyle.textSize * scale;
            this.textColor = keyFrame.textStyle.textColor;
            this.textPaint.setTypeface(keyFrame.textStyle.typeface);
        } else {
            this.textSize  = 0.0f;
            this.textColor = 0;
        }

        if (keyFrame.subTextStyle != null) {
            this.subTextSize  = keyFrame.subTextStyle.textSize * scale;
            this.subTextColor = keyFrame.subTextStyle.textColor;
        } else {
            this.subTextSize  = 0.0f;
            this.subTextColor = 0;
        }

        if (SogouIME.compactMode && ColorThemeManager.getInstance(this.context).isEnabled()) {
            this.textColor    = Color.parseColor(ThemeColorConfig.getTextColorString());
            this.subTextColor = Color.parseColor(ThemeColorConfig.getTextColorString());
        }
    }

    /**
     * Sets only the main text size, color and typeface; sub-text values and textScale are left as
     * they were.
     */
    public void setTextStyle(SkinTheme skinTheme, PreviewTextStyle textStyle, float scale) {
        this.textSize  = skinTheme.textSize * scale;
        this.textColor = skinTheme.textColor;

        if (SogouIME.compactMode && ColorThemeManager.getInstance(this.context).isEnabled()) {
            this.textColor = Color.parseColor(ThemeColorConfig.getTextColorString());
        }

        this.textPaint.setTypeface(skinTheme.typeface);
    }

    public void setPreviewIcon(Drawable icon, Rect padding) {
        this.previewIcon = icon;
        this.previewPadding = padding;
    }

    /**
     * The left info styles the mode 0 popup and the right info the mode 1 popup. Each tail
     * sub-background's intrinsic size gives the tail size, and the padding is copied into a new
     * Rect.
     */
    public void setBackgroundInfo(PopupBackgroundInfo infoLeft, PopupBackgroundInfo infoRight) {
        // main area background
        this.backgroundOffset = 4;
        this.backgroundDrawable = infoLeft.background;
        this.backgroundDrawable.setState(ViewStateSets.NORMAL_STATE_SET);

        if (infoLeft.subBackground != null) {
            this.subBackground = infoLeft.subBackground;
            this.subBackground.setState(ViewStateSets.NORMAL_STATE_SET);
            this.backgroundHeight = this.subBackground.getIntrinsicHeight();
            this.backgroundWidth = this.subBackground.getIntrinsicWidth();
        } else {
            this.backgroundOffset = 0;
            this.subBackground = null;
            this.backgroundHeight = 0;
            this.backgroundWidth = 0;
        }

        this.backgroundPadding = new Rect(infoLeft.padding);

        // second area background
        this.secondBackgroundOffset = 0;
        this.secondBackground = infoRight.background;
        this.secondBackground.setState(ViewStateSets.NORMAL_STATE_SET);

        if (infoRight.subBackground != null) {
            this.secondSubBackground = infoRight.subBackground;
            this.secondSubBackground.setState(ViewStateSets.NORMAL_STATE_SET);
            this.secondBackgroundHeight = this.secondSubBackground.getIntrinsicHeight();
            this.secondBackgroundWidth = this.secondSubBackground.getIntrinsicWidth();
        } else {
            this.secondBackgroundOffset = 0;
            this.secondSubBackground = null;
            this.secondBackgroundHeight = 0;
            this.secondBackgroundWidth = 0;
        }
    }

    /**
     * The value is the tail center used by both background draw methods.
     */
    public void setDeltaX(int deltaX) {
        this.centerX = deltaX;
    }

    private int measureFontHeight(Paint paint) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.bottom - metrics.top;
    }

    /**
     * Offset is in pixels from the first cell's left edge. The highlight follows it exactly, while
     * selectedIndex snaps to the nearer cell boundary. With cellWidth 100, offset 230 gives index
     * 2 at 0.3, so 2 is selected; offset 250 gives 0.5, so 3 is selected. An offset at or past
     * cellCount*cellWidth leaves the selection as it was. Mode 0, dragState 1 or a negative offset
     * return before any redraw.
     */
    public void updateSelection(float offset, int dragState) {
        this.dragState = dragState;

        int index = 0;
        if ((this.mode != 1) || (this.dragState == 1) || (offset < 0)) return;

        int firstIndex = this.cellMargin;
        this.highlightRect.left = (int)offset + firstIndex;
        this.highlightRect.right = this.highlightRect.left + this.cellWidth;

        for (index = 0; index < this.cellCount; index++) {
            if (offset < ((index + 1) * this.cellWidth)) break;
        }

        if (index < this.cellCount) {
            float offsetInCell  = offset - index * this.cellWidth;
            float normalizedVal = offsetInCell / this.cellWidth;

            if (normalizedVal < 0.5f) this.selectedIndex = index;
            else this.selectedIndex = ++index;
        }

        this.invalidate();
    }

    /**
     * In mode 1 this returns the single character at charIndex, which drawCells updates on each
     * draw.
     */
    public String getCurrentCharacter() {
        return (this.mode == 1) ? this.composedText.substring(this.charIndex, this.charIndex + 1) : this.text;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Returns -1 outside mode 1.
     */
    public int getSelectedIndex() {
        return (this.mode == 1) ? this.selectedIndex : -1;
    }

    /**
     * A mode other than 0 or 1 draws nothing beyond the base view.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.mode == 1) {
            drawSecondBackground(canvas);
            drawCells(canvas);
        } else if (this.mode == 0) {
            drawMainBackground(canvas);

            if (this.previewIcon != null) {
                drawPreviewIcon(canvas);
            } else {
                drawPreviewText(canvas);
            }
        }
    }

    /**
     * The body spans from the top to the tail's top plus the overlap, and the tail spans the
     * bottom backgroundHeight centered on centerX. E.g. height 126, tail 30 and overlap 4 give a
     * body of 0..100 and a tail of 96..126. The skin-adjusted drawable returned replaces the
     * field.
     */
    public void drawMainBackground(Canvas canvas) {
        Rect rect = new Rect(0, 0, this.width, this.height - this.backgroundHeight + this.backgroundOffset);
        this.backgroundDrawable.setBounds(rect);
        this.backgroundDrawable = SkinColorUtils.applyToDrawable(this.backgroundDrawable);
        this.backgroundDrawable.draw(canvas);

        rect.set(this.centerX - this.backgroundWidth / 2, this.height - this.backgroundHeight,
                this.centerX + this.backgroundWidth / 2, this.height);

        if (this.subBackground != null) {
            this.subBackground.setBounds(rect);
            this.subBackground = SkinColorUtils.applyToDrawable(this.subBackground);
            this.subBackground.draw(canvas);
        }
    }

    /**
     * Same layout as the main background, using the second set of drawables for mode 1.
     */
    public void drawSecondBackground(Canvas canvas) {
        Rect rect = new Rect(0, 0, this.width, this.height - this.secondBackgroundHeight + this.secondBackgroundOffset);
        this.secondBackground.setBounds(rect);

        this.secondBackground = SkinColorUtils.applyToDrawable(this.secondBackground);
        this.secondBackground.draw(canvas);

        rect.set(this.centerX - this.secondBackgroundWidth / 2, this.height - this.secondBackgroundHeight,
                this.centerX + this.secondBackgroundWidth / 2, this.height);

        if (this.secondSubBackground != null) {
            this.secondSubBackground.setBounds(rect);
            this.secondSubBackground = SkinColorUtils.applyToDrawable(this.secondSubBackground);
            this.secondSubBackground.draw(canvas);
        }
    }

    /**
     * Stops when there are no composed characters. bottomY is the body bottom, and the highlight
     * band is centered in it, e.g. bottomY 200 and previewHeight 114 give 43..157, then inset
     * horizontally by offsetX.
     */
    private void drawCells(Canvas canvas) {
        if (this.composedText == null || this.composedText.length() == 0) return;
        int    size        = this.cellRects.size();
        int    bottomY     = this.height - this.secondBackgroundHeight;
        int    textMidY    = (bottomY - this.previewHeight) / 2;
        int    textLength  = this.composedText.length();
        int    offsetX     = (this.cellWidth - this.cellInnerWidth) / 2;
        int    textY       = 0;
        int    selected    = this.getSelectedIndex();

        this.highlightRect.top = textMidY;
        this.highlightRect.bottom = bottomY - textMidY;
        Rect insetRect = new Rect(this.highlightRect);
        insetRect.left = this.highlightRect.left + offsetX;
        insetRect.right = this.highlightRect.right - offsetX;

        if (this.highlightDrawable != null) {
            if (!ImeStateHolder.getInstance().isPressedColorMode()) {
                // Alpha 0x1D over the RGB of the text color gives a faint tint of it.
                this.fillColor = 0x1D000000 | (this.textColor & 0xFFFFFF);
            } else {
                // 0xFFFF7C4D
                this.fillColor = -33715;
            }
            this.highlightDrawable.getPaint().setColor(SkinColorUtils.applyToColor(this.fillColor));
            this.highlightDrawable.setBounds(insetRect);
            this.highlightDrawable.draw(canvas);
        }

        for (int i = 0; i < size; i++) {
            int    index = cellRects.keyAt(i);
            Rect   cRect = cellRects.valueAt(i);
            float  left  = cRect.left;
            // Distance is measured by cell position, and only the selected cell uses the main text
            // size and color.
            int    delta = Math.abs(i - selected);
            int    color = delta == 0 ? this.textColor : this.subTextColor;

            if (delta == 0) {
                this.textPaint.setTextSize(this.textSize);
            } else {
                this.textPaint.setTextSize(this.subTextSize);
            }

            this.textPaint.setColor(SkinColorUtils.applyToColor(color));
            int nextKeyIndex = 0;
            // Maps a key onto the string with wrap-around; a negative key counts back from the
            // end, e.g. -1 with length 3 gives 2.
            if (index >= 0) {
                nextKeyIndex = index % textLength;
            } else {
                nextKeyIndex = -index % textLength;
                if(nextKeyIndex > 0) nextKeyIndex = textLength - nextKeyIndex;
            }
            // Baseline that centers the font's full height within bottomY; metrics.top is
            // negative, so subtracting it moves down to the baseline.
            textY = (bottomY - this.measureFontHeight(textPaint)) / 2 - this.textPaint.getFontMetricsInt().top;
            String str = this.composedText.substring(nextKeyIndex, nextKeyIndex + 1);
            // Records which character is under the highlight unless dragging is frozen.
            if(delta == 0 && dragState != 1) this.charIndex = nextKeyIndex;
            // Centers the glyph horizontally within its cell.
            float textX = (cellWidth - this.textPaint.measureText(str)) / 2.0f + left;
            canvas.drawText(str, textX, textY, textPaint);
        }
    }

    /**
     * Does nothing for a null drawable; otherwise it fits the bounds to the drawable's aspect
     * ratio inside rect.
     */
    private void drawDrawable(Canvas canvas, Drawable drawable, int[] state, Rect rect) {
        if (drawable != null) {
            drawable.setState(state);
            drawable.setBounds(fitRectToAspect(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(), rect)
            );
            drawable.draw(canvas);
        }
    }

    /**
     * Changes and returns the same rect, trimming the excess dimension evenly on both sides. E.g.
     * a 100x60 rect with a 50x50 drawable trims 40 from the width, giving 20..80, a 60x60 square.
     */
    private Rect fitRectToAspect(int drawableWidth, int drawableHeight, Rect rect) {
        int rectAreaWidth   = rect.right - rect.left;
        int rectAreaHeight  = rect.bottom - rect.top;

        int viewAreaWidth = rectAreaWidth;
        int viewAreaHeight = rectAreaHeight;

        if (viewAreaHeight * drawableWidth > viewAreaWidth * drawableHeight) {
            int offset = viewAreaHeight - (viewAreaWidth * drawableHeight) / drawableWidth;
            rect.top += offset / 2;
            rect.bottom -= offset - offset / 2;
        } else {
            int offset = viewAreaWidth - (viewAreaHeight * drawableWidth) / drawableHeight;
            rect.left += offset / 2;
            rect.right -= offset - offset / 2;
        }

        rectAreaWidth   = rect.right - rect.left;
        rectAreaHeight  = rect.bottom - rect.top;

        return rect;
    }

    /**
     * b is the bottom of the body. Without previewPadding the icon fills the body inside
     * backgroundPadding; with it, only the padding's width and height are used and the icon is
     * centered. E.g. width 120, b 100 and a 40x40 size give 40,30,80,70.
     */
    private void drawPreviewIcon(Canvas canvas) {
        int t = this.height - this.backgroundHeight;
        int b = t + this.backgroundOffset;
        int l = 0;
        int r = 0;
        Rect rect = null;

        if (this.previewPadding == null) {
            rect = new Rect(this.backgroundPadding.left, this.backgroundPadding.top,
                    this.width - this.backgroundPadding.right, b - this.backgroundPadding.bottom);
        } else {
            int previewIconWidth = this.previewPadding.right - this.previewPadding.left;
            int previewIconHeight = this.previewPadding.bottom - this.previewPadding.top;

            l = (this.width - previewIconWidth) / 2;
            t = (b - previewIconHeight) / 2;
            r = this.width - l;
            b = b - t;

            rect = new Rect(l, t, r, b);
        }

        drawDrawable(canvas, this.previewIcon, ViewStateSets.NORMAL_STATE_SET, rect);
    }

    /**
     * Centers the text in the body, inside backgroundPadding when present; the +0.5f rounds to the
     * nearest pixel, and subtracting metrics.top turns the top edge into a baseline.
     */
    private void drawPreviewText(Canvas canvas) {
        int t = (this.height - this.backgroundHeight) + this.backgroundOffset;
        int x = 0;
        int y = 0;

        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(SkinColorUtils.applyToColor(textColor));

        int measureFont = this.measureFontHeight(this.textPaint);
        float textLen = this.textPaint.measureText(this.text);
        if (backgroundPadding != null) {
            x = (int)((this.width - this.backgroundPadding.left - this.backgroundPadding.right - textLen) / 2 + this.backgroundPadding.left + 0.5f);
            y = (int)((t - this.backgroundPadding.top - this.backgroundPadding.bottom - measureFont) / 2 + this.backgroundPadding.top + 0.5f);
            y = y - this.textPaint.getFontMetricsInt().top;
            canvas.drawText(this.text, x, y, this.textPaint);
        } else {
            x = (int)((this.width - textLen) / 2 + 0.5f);
            y = (t-measureFont)/2;
            canvas.drawText(this.text, (this.width - textLen) / 2, y - this.textPaint.getFontMetricsInt().top, this.textPaint);
        }
    }

    /**
     * The parent's specs are ignored, and the view always measures to the width and height set by
     * setWidth and setHeight.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.EXACTLY);
        int w = MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY);

        super.onMeasure(w, h);

        setMeasuredDimension(this.width, this.height);
    }
}
