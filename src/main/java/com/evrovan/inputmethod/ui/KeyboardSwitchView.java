/*
 * Draws a panel of three mode keys over a themed background and switches the input method's mode
 * and layout when one is tapped. A caller sets the service with setService, the skin arrives
 * through the Observer update from a CandidateCoordinator, and setViewHeight and setData then size
 * the view. updateLayout turns the width and height into portrait or landscape fractions and fits
 * the label font, so it needs the paints and padding rects that applySkin creates first. Each draw
 * rebuilds keyRects, which onTouchEvent reads to map a touch to a key id; a release either
 * switches at once or, when useHandler is set, runs a growing press effect whose end is posted to
 * the handler.
 */
package com.evrovan.inputmethod.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import unnamed.FontLoader;
import unnamed.ImeStateHolder;
import unnamed.SkinItem;
import unnamed.SkinColorUtils;
import unnamed.SkinTheme;
import unnamed.CandidateCoordinator;
import unnamed.KeyImageProvider;
import unnamed.SwitchHandler;
import unnamed.PressFeedbackTask;
import unnamed.ThemeLoader;
import unnamed.ViewStateSets;
import unnamed.BackgroundSpec;
import unnamed.ThemeLayout;
import unnamed.DefaultColors;
import unnamed.IniFile;
import unnamed.IniParser;

/**
 * A View that observes skin changes and draws key ids 2, 4 and 6. Its touch state lives in
 * pressedItem, selectedItem, selectedFlag and pressCount, which the static accessors below also
 * let other classes read or set.
 */
public class KeyboardSwitchView extends View implements Observer {

    /**
     * Declared final with constant initializers, so typeZero to typeThirteen are compile-time
     * constants and can serve as switch case labels. They form two overlapping numberings: typeOne
     * to typeFive run 1 to 5, and typeSix to typeThirteen run 1 to 8.
     */
    private final int typeOne = 1;

    private final int typeTwo = 2;

    private final int typeThree = 3;

    private final int typeFour = 4;

    private final int typeFive = 5;

    private final int typeZero = 0;

    /**
     * typeSix repeats the value of typeOne, so no single switch may label cases with both.
     * handleKeyClick labels with typeZero to typeFive and typeEleven to typeThirteen, while
     * getTypeIndex labels with typeZero, typeSix, typeEight to typeTen, typeTwelve and
     * typeThirteen.
     */
    private final int typeSix = 1;

    private final int typeSeven = 2;

    private final int typeEight = 3;

    private final int typeNine = 4;

    private final int typeTen = 5;

    private final int typeEleven = 6;

    private final int typeTwelve = 7;

    private final int typeThirteen = 8;

    /**
     * layoutId comes from service.computeIMEType in setData, and handleKeyClick overwrites it for
     * items 7 and 8. typeId holds getTypeIndex of the mode. inputMode is the requested mode or, in
     * fallback, the service's current type.
     */
    private int layoutId, typeId, inputMode;

    /**
     * Set when the requested mode is not an alphabet mode and the current IME
     * type is used instead
     */
    private boolean fallbackMode;

    /**
     * Captured in setData. Sizes and key positions are computed only for portrait or landscape, so
     * any other value leaves the previous sizes in place.
     */
    private int orientation;

    private SogouIME service;

    private Context context;
    /**
     * Exact size that onMeasure imposes whatever the parent asks. updateLayout sets the width to
     * the screen width, and setViewHeight sets the height.
     */
    private int measuredWidth, measuredHeight;

    /**
     * Screen density, which applySkin uses to turn the skin's text size into the starting font
     * size.
     */
    private float density;

    /**
     * Only stored and reported by isSwitchVisible; drawing and touch handling do not read it.
     */
    private boolean visible = false;

    /**
     * applySkin sets this to an empty Rect. Its left side feeds startX and its top and bottom trim
     * the background frame, so applySkin must run before updateLayout or any draw.
     */
    private Rect keyboardPadding;

    private Rect bgPadding;

    /**
     * Paint for labels in the normal state. fitTextSize resizes it, and getTextHeight always
     * measures this paint.
     */
    private Paint textPaint;

    /**
     * Paint for labels whose state is SELECTED_STATE_SET, which covers both the pressed key and
     * the key of the current mode. It shares textPaint's fitted size.
     */
    private Paint labelPaint;

    private Paint.FontMetricsInt fontMetrics;

    /**
     * Despite the name, it holds the last line height from getTextHeight, which fitTextSize
     * compares with labelWidth. It is -1 until fitTextSize runs.
     */
    private double textWidth = -1;

    /**
     * Supplies each key's background, icon, label and press effect, and is taken from the
     * coordinator in applySkin. drawKey always asks it for an icon, so no draw may happen before a
     * skin is applied.
     */
    private KeyImageProvider keyImageProvider;

    /**
     * Upper icon of the single-hand side buttons, loaded in updateLayout for whichever side has
     * room. drawSwitchButtons draws only when this and rightBgDrawable are both set.
     */
    private Drawable leftBgDrawable;

    /**
     * Lower icon of the single-hand side buttons, placed 76 base-density units below the upper
     * one.
     */
    private Drawable rightBgDrawable;

    private Drawable backgroundDrawable;

    /**
     * Press effect drawn as a growing square around the selected key's center. cancelPressFeedback
     * collapses it to empty bounds.
     */
    private Drawable pressedDrawable;

    private Drawable bottomBgDrawable;

    /**
     * Non-null once a skin is applied. drawBackground treats that as its signal to paint, and
     * rebuilds it from the current function color on each draw.
     */
    private Drawable highlightDrawable;

    /**
     * Delayed task that drives the next step of the press effect. At most one is kept, because
     * every new one is created only after the old one is cancelled.
     */
    private PressFeedbackTask pressFeedbackTask;

    /**
     * Set while a phone-theme background still needs the measured size. onMeasure retries once and
     * then clears it.
     */
    private boolean resetBackgroundEnable = false;

    // Whether the release animation of the selected item is running
    private boolean selectedFlag = false;

    /**
     * Step of the press effect. Each step multiplies the radius by 1.4, and ACTION_DOWN resets it
     * to 0.
     */
    private int pressCount;

    /**
     * Maps a key id to its touch rectangle, which is the key padded by keyPaddingX and
     * keyPaddingY. drawContents clears it and drawKey refills it on every draw, so before the
     * first draw no touch hits a key.
     */
    private SparseArray<RectF> keyRects;

    /**
     * Id used to look up this view's skin in the candidate coordinator
     */
    private int candidateId;

    /**
     * Vertical offset added to the key row
     */
    private int scrollOffset;

    /**
     * Pixel metrics derived from keyboardWidth and viewHeight by updateLayout and
     * computeKeyPositions. startX is the left edge of the key row before the centering offset
     * spacing is added.
     */
    private int keyWidth, startX, rowY, sideKeyWidth, iconWidth, iconOffsetX;

    private int sideKeyGap, spacing, topRowHeight, verticalGap;

    private int keyInnerWidth, itemHeight, bottomPadding, candidateHeight;

    private int minorHeight, keyCenterWidth, horizontalGap;

    private int keyGapExtra, labelAreaHeight, keyPaddingX, keyPaddingY;

    /**
     * Target line height for the labels. fitTextSize grows or shrinks the font until the text
     * height just fits under it.
     */
    private int labelWidth;

    private int paddingLeft, paddingBottom, paddingRight;

    /**
     * keyboardWidth is the screen width less the side paddings. viewHeight is the usable height
     * after updateLayout subtracts paddingBottom from the measured height.
     */
    private int keyboardWidth, layoutMode, textColor, viewHeight;

    private static final int minKeyPx = 20;

    private static final int minGapPx = 20;

    /**
     * drawSwitchButtons writes the same 76 and 20 as literals, multiplied by
     * Environment.FRACTION_BASE_DENSITY.
     */
    private final int buttonHeightDp = 76;

    /**
     * Share of the screen width in the threshold a side space must reach before single-hand
     * buttons appear on that side.
     */
    private final float widthRatio = 0.053f;

    /**
     * Display width, or the width from Environment when handwriting is ready. It is also the x
     * reference for the right-side buttons.
     */
    private int screenWidth;


    /**
     * Whether mode switches are posted through the handler
     */
    private boolean useHandler = false;

    /**
     * Key currently pressed
     */
    private int pressedItem = -1;

    /**
     * Key that was selected
     */
    private int selectedItem = -1;

    /**
     * Receives message 0 from changeIME with the mode and layout in arg1 and arg2, and message 1
     * from drawKey with the selected key id when a press effect ends. release sets it to null.
     */
    Handler handler = new SwitchHandler(this);

    // Static accessors for the helper classes
    public static int incrementPressCount(KeyboardSwitchView view) {
        // Post-increment, so the caller gets the step before it advances.
        return view.pressCount++;
    }

    /**
     * Each of these setters returns the value it has just assigned.
     */
    public static int setSelectedItem(KeyboardSwitchView view, int selectedItem) {
        view.selectedItem = selectedItem;
        return selectedItem;
    }

    public static SogouIME getService(KeyboardSwitchView view) {
        return view.service;
    }

    /**
     * Lets a helper class run the same click handling that an immediate touch release uses.
     */
    public static void performKeyClick(KeyboardSwitchView view, int item) {
        view.handleKeyClick(item);
    }

    public static boolean setSelectedFlag(KeyboardSwitchView view, boolean selectedFlag) {
        view.selectedFlag = selectedFlag;
        return selectedFlag;
    }

    public static int setPressedItem(KeyboardSwitchView view, int pressedItem) {
        view.pressedItem = pressedItem;
        return pressedItem;
    }

    public static int setPressCount(KeyboardSwitchView view, int pressCount) {
        view.pressCount = pressCount;
        return pressCount;
    }

    public void setCandidateId(int candidateId) {
        this.candidateId = candidateId;
    }

    /**
     * The background loads here, before any layout, so screenWidth and measuredHeight are still 0.
     * A phone-theme background therefore waits for onMeasure, and loadBackground falls back to the
     * theme's ini image meanwhile.
     */
    public KeyboardSwitchView(Context context) {
        super(context);
        setWillNotDraw(false);
        keyRects = new SparseArray<RectF>();
        this.context = context;

        density = this.context.getResources().getDisplayMetrics().density;
        loadBackground();
    }

    public KeyboardSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        keyRects = new SparseArray<RectF>();

        this.context = context;

        density = this.context.getResources().getDisplayMetrics().density;
        loadBackground();
    }

    public void setService(SogouIME service) {
        this.service = service;
    }

    /**
     * updateLayout later subtracts paddingBottom from this value. requestLayout makes onMeasure
     * apply the new height.
     */
    public void setViewHeight(int height) {
        viewHeight = height;
        measuredHeight = viewHeight;
        requestLayout();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and measures exactly to the stored width and height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                measuredHeight, MeasureSpec.EXACTLY));
        // The size is still unknown, so a pending phone-theme background keeps waiting.
        if (measuredWidth <= 0 || measuredHeight <= 0)
            return;
        if (resetBackgroundEnable)
            updateBackgroundForPhoneTheme();
        // Cleared even when the retry fails, so each pending request gets one attempt here.
        resetBackgroundEnable = false;
    }

    /**
     * With useHandler set, the switch is queued as message 0 and runs later from the handler.
     * Otherwise the service switches and closes this panel at once; without a service nothing
     * happens.
     */
    private void changeIME(int inputMode, int imeLayout) {
        if (useHandler) {
            Message msg = handler.obtainMessage(0);
            msg.arg1 = inputMode;
            msg.arg2 = imeLayout;
            handler.sendMessage(msg);
        } else {
            if (service != null) {
                service.setIMEType(inputMode, imeLayout);
                service.closeKeyboardSwitchView();
            }
        }
    }

    /**
     * The service must already be set, because both the fallback lookup and computeIMEType
     * dereference it. For a non-alphabet mode, the service's current type replaces it and
     * fallbackMode is set, which makes handleKeyClick switch even when the tapped key matches that
     * mode.
     */
    public void setData(int inputMode) {
        this.inputMode = inputMode;
        fallbackMode = false;

        if (!IMEInterface.isAlphabetMode(inputMode)) {
            this.inputMode = service.getCurrentIMEType();
            fallbackMode = true;
        }

        layoutId = service.computeIMEType(this.inputMode);
        orientation = context.getResources().getConfiguration().orientation;
        typeId = getTypeIndex(this.inputMode);
        updateLayout();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSwitchVisible() {
        return visible;
    }

    /**
     * Requires service, textPaint, labelPaint, keyboardPadding and bgPadding to be non-null, so
     * setService and applySkin must come first.
     */
    public void updateLayout() {
        ImeStateHolder mCurrentTheme = ImeStateHolder.getInstance();

        if (keyRects == null)
            keyRects = new SparseArray<RectF>();

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The key row is inset by the keyboard's side and bottom paddings only while the alphabet
        // keyboard is active; otherwise all three are 0.
        if (SogouIME.instance != null
                && SogouIME.instance.isAlphabetKeyboardActive()) {
            paddingLeft = FontLoader.keyboardPaddingLeft;
            paddingRight = FontLoader.keyboardPaddingRight;
            paddingBottom = FontLoader.keyboardPaddingBottom;
        } else {
            paddingLeft = 0;
            paddingRight = 0;
            paddingBottom = 0;
        }
        if (FontLoader.isSingleHandMode() && mCurrentTheme != null) {
            // Example: with a 1080-pixel screen and FRACTION_BASE_DENSITY 3, the threshold is
            // (int)(57.24 + 60) = 117 pixels of free side space.
            int sizeThreshold = (int) ((widthRatio) * screenWidth + (20) * Environment.FRACTION_BASE_DENSITY);
            // Ties go to the left side, because the left test uses >= while the right uses >. If
            // neither side qualifies, the drawables loaded earlier are kept.
            if (FontLoader.leftSpaceWidth >= FontLoader.rightSpaceWidth
                    && FontLoader.leftSpaceWidth >= sizeThreshold) {
                leftBgDrawable = ThemeLoader.loadDrawable(mCurrentTheme.getConfig("images.ini"), "Single_Kb_Change_Disable_Left", "NORMAL");
                rightBgDrawable = ThemeLoader.loadDrawable(mCurrentTheme.getConfig("images.ini"), "Single_Kb_Reset_Disable_Left", "NORMAL");
            } else if (FontLoader.rightSpaceWidth > FontLoader.leftSpaceWidth
                    && FontLoader.rightSpaceWidth > sizeThreshold) {
                leftBgDrawable = ThemeLoader.loadDrawable(mCurrentTheme.getConfig("images.ini"), "Single_Kb_Change_Disable_Right", "NORMAL");
                rightBgDrawable = ThemeLoader.loadDrawable(mCurrentTheme.getConfig("images.ini"), "Single_Kb_Reset_Disable_Right", "NORMAL");
            }
        }
        if (service.isHandwritingReady()) { // 悬浮手写框的情况
            screenWidth = Environment.getCurrentScreenWidth(context);
        }
        measuredWidth = screenWidth;
        layoutMode = 1;
        // Example: a 1080-pixel screen with 0 side paddings gives keyboardWidth 1080, and
        // setViewHeight(600) with paddingBottom 30 gives measuredHeight 600 and viewHeight 570.
        keyboardWidth = screenWidth - paddingLeft - paddingRight;
        measuredHeight = viewHeight;
        viewHeight = measuredHeight - paddingBottom;
        log("---------   mHeight = " + measuredHeight + "--------mWidth = "
                + measuredWidth);
        log("---------   mScreenWidth = " + screenWidth);
        log("---------   mKeyboardWidth = " + keyboardWidth
                + "--------mKeyboardHeight = " + viewHeight);

        // Every size is a fixed fraction truncated to int. Example in portrait with 1080 by 570:
        // labelWidth 66 (or 39 on large screens), itemHeight 113, bottomPadding 19,
        // labelAreaHeight 34, keyPaddingX 45 and keyPaddingY 13.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (Environment.LARGE_SCREEN_MODE_ENABLE) {
                labelWidth = (int) (keyboardWidth * 0.0612F * 0.6);
            } else {
                labelWidth = (int) (keyboardWidth * 0.0612F);
            }
            sideKeyWidth = (int) (0.2F * keyboardWidth);
            topRowHeight = (int) (0.0644F * viewHeight);

            verticalGap = (int) (0.02576F * viewHeight);
            keyInnerWidth = (int) (verticalGap * 2.5F);
            iconWidth = (int) (0.1389F * keyboardWidth);
            itemHeight = (int) (0.1989F * viewHeight);

            bottomPadding = (int) (0.0343F * viewHeight);
            candidateHeight = (int) (viewHeight * 0.0601F);
            minorHeight = (int) (0.0773F * viewHeight);
            keyCenterWidth = (int) (0.1315F * keyboardWidth);
            horizontalGap = (int) (0.01111F * keyboardWidth);
            keyGapExtra = (int) (keyboardWidth * 0.03333F);
            labelAreaHeight = (int) (viewHeight * 0.0601F);
            keyPaddingX = (int) (0.04167F * keyboardWidth);
            keyPaddingY = (int) (0.02289F * viewHeight);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            labelWidth = (int) (keyboardWidth * 0.03333F);
            sideKeyWidth = (int) (0.116F * keyboardWidth);
            topRowHeight = (int) (0.0805F * viewHeight);
            keyInnerWidth = (int) (keyboardWidth * 0.0234F);
            verticalGap = (int) (0.032F * viewHeight);
            iconWidth = (int) (0.078F * keyboardWidth);
            itemHeight = (int) (0.249F * viewHeight);
            bottomPadding = (int) (0.0537F * viewHeight);
            candidateHeight = (int) (0.111F * viewHeight);
            minorHeight = (int) (0.1288F * viewHeight);
            keyCenterWidth = (int) (0.16861F * keyboardWidth);
            horizontalGap = (int) (0.00625F * keyboardWidth);
            keyGapExtra = (int) (0.01823F * keyboardWidth);
            labelAreaHeight = (int) (0.079F * viewHeight);
            keyPaddingX = (int) (keyboardWidth * 0.0234F);
            keyPaddingY = (int) (0.0286F * viewHeight);
        }

        // computeKeyPositions reads keyInnerWidth, which is set just above, and fitTextSize needs
        // textPaint from applySkin.
        computeKeyPositions();
        fitTextSize();

        // scrollOffset is reset, so a new layout always starts the row at rowY.
        startX = keyboardPadding.left + bgPadding.left + paddingLeft;
        scrollOffset = 0;
    }

    public void update(Observable observable, Object data) {
        // Only a CandidateCoordinator is handled. This view's skin is looked up by candidateId, so
        // setCandidateId should precede the first notification.
        if (observable instanceof CandidateCoordinator) {
            applySkin(((CandidateCoordinator) observable).getSkinItem(candidateId),
                    ((CandidateCoordinator) observable).getKeyImageProvider(),
                    ((CandidateCoordinator) observable).getThemeLayout());
        }
    }

    /**
     * Maps 0 and 1 to 3; 3, 4 and 7 to 4; 5 to 5; and 8 to 2. Any other mode, for example 2, keeps
     * the default 1.
     */
    private int getTypeIndex(int layout) {
        int typeIndex = typeSix;
        switch (layout) {
            case typeZero:
                typeIndex = typeEight;
                break;

            case typeSix:
                typeIndex = typeEight;
                break;

            case typeEight:
                typeIndex = typeNine;
                break;

            case typeNine:
                typeIndex = typeNine;
                break;

            case typeTwelve:
                typeIndex = typeNine;
                break;

            case typeTen:
                typeIndex = typeTen;
                break;

            case typeThirteen:
                typeIndex = typeSeven;
                break;
        }
        return typeIndex;
    }

    /**
     * Computes the label font size
     */
    private void fitTextSize() {
        // The loops always measure textPaint, and each step changes its size by one unit.
        float textSize = textPaint.getTextSize();
        textWidth = getTextHeight(textPaint);
        if (textWidth > labelWidth) {

            // A label width of 0 or less is never reached: the size stops at 1.
            while (textWidth > labelWidth && textSize > 1) {
                textSize -= 1;
                textPaint.setTextSize(textSize); // text size
                textWidth = getTextHeight(textPaint);
            }
        } else {
            // The font grows until the height reaches labelWidth, then steps back one size so it
            // stays below it. If the height already equals labelWidth, the loop is skipped but the
            // size still drops by one.
            while (textWidth < labelWidth) {
                textSize += 1;
                textPaint.setTextSize(textSize);
                textWidth = getTextHeight(textPaint);
            }
            textSize -= 1.0f;
            textPaint.setTextSize(textSize);
            textWidth = getTextHeight(textPaint);
        }
        // labelPaint takes the fitted size, so labels in both states are the same size.
        labelPaint.setTextSize(textSize);
    }

    /**
     * Computes key positions
     */
    private void computeKeyPositions() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rowY = (int) (0.2518F * viewHeight);
            sideKeyGap = (int) (0.16111F * keyboardWidth);
            keyWidth = (int) (0.1389F * keyboardWidth);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rowY = (int) (0.1503F * viewHeight);
            sideKeyGap = (int) (0.2093F * keyboardWidth);
            keyWidth = (int) (0.078F * keyboardWidth);
        }
        // Centers three keys separated by two gaps. Example in portrait at 1080: sideKeyGap 173
        // and keyWidth 150 give spacing (1080 − 346 − 450) / 2 = 142, so the keys start at 142,
        // 465 and 788, leaving 142 on the right.
        spacing = (keyboardWidth - sideKeyGap * 2 - keyWidth * 3) / 2;
        // Uses keyInnerWidth, so updateLayout must set that first.
        iconOffsetX = spacing + keyWidth / 2 - keyInnerWidth / 2;
    }

    private void applySkin(SkinItem skinItem, KeyImageProvider provider, ThemeLayout theme) {
        SkinTheme skinTheme;
        float fontSize;

        // A null skin leaves every paint and drawable as it was.
        if (null == skinItem)
            return;
        int color = Environment.IMEFunctionBgColor;
        // A non-null highlightDrawable is what enables drawBackground.
        highlightDrawable = new ColorDrawable(color);

        keyImageProvider = provider;
        keyboardPadding = new Rect(0, 0, 0, 0);
        bgPadding = new Rect(0, 0, 0, 0);

        bottomBgDrawable = getContext().getResources().getDrawable(2130838642);
        skinTheme = skinItem.getTextStyle();
        // The text color comes from one of three sources: a resource color for the default theme,
        // a stored preference string for the transparent theme, or the skin's own color. Each is
        // passed through SkinColorUtils.applyToColor.
        if (ImeStateHolder.getInstance().isDefaultTheme()) {
            textColor = SkinColorUtils.applyToColor(getResources().getColor(2131558588));
        } else if (SogouIME.transparentTheme) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String dragColorString = prefs.getString(
                    context.getString(2131167704),
                    DefaultColors.getDefaultTextColor());
            // Color.parseColor needs a leading '#', and it throws IllegalArgumentException on a
            // string it cannot parse.
            if (!dragColorString.startsWith("#")) {
                dragColorString = "#" + dragColorString;
            }
            textColor = SkinColorUtils.applyToColor(Color.parseColor(dragColorString));
        } else {
            textColor = SkinColorUtils.applyToColor(skinTheme.textColor);
        }

        // Example: a skin textSize of 48 at density 3 gives 48 / 3 × 0.8 = 12.8. fitTextSize later
        // replaces this size.
        fontSize = (float) (skinTheme.textSize / density * 0.8);

        textPaint = new Paint();
        textPaint.setColor(textColor); // font color
        textPaint.setTextSize(fontSize);
        textPaint.setAntiAlias(true);

        skinTheme = skinItem.getLabelStyle();
        // Outside the default theme, the label color is the text color at alpha 153 of 255, about
        // 60 percent opacity.
        int labelColor = ImeStateHolder.getInstance().isDefaultTheme() ? SkinColorUtils.applyToColor(skinTheme.textColor) : SkinColorUtils.applyToColor(
                Color.argb(153, Color.red(textColor), Color.green(textColor),
                Color.blue(textColor)));
        labelPaint = new Paint();
        labelPaint.setColor(labelColor); // label color
        labelPaint.setTextSize(fontSize);
        labelPaint.setAntiAlias(true);

        // requestLayout re-runs onMeasure. The sizes themselves are recomputed only when
        // updateLayout runs.
        invalidate();
        requestLayout();
    }

    public boolean onTouchEvent(MotionEvent event) {
        int i = logTouchedKey(findKeyAt(event.getX(), event.getY()));
        // A touch outside every key clears the press. An ACTION_UP there therefore never switches
        // modes.
        if (i == -1) {
            if (pressedItem != -1 || selectedItem != -1) {
                selectedItem = -1;
                pressedItem = -1;
                invalidate();
            }
        } else {

            // Any running press effect stops as soon as a touch lands on a key.
            cancelPressFeedback();
            log("touchedItem = " + i);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new press restarts the effect at step 0 and clears the effect flag.
                    pressCount = 0;
                    selectedFlag = false;
                    pressedItem = i;
                    invalidate();
                    break;

                // Sliding onto another key moves the press there. The switch follows the key under
                // the finger at release, not the one first pressed.
                case MotionEvent.ACTION_MOVE:
                    if (i != pressedItem) {
                        pressedItem = i;
                        invalidate();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (i != -1) {
                        // With the handler, the switch waits until the press effect drawn in
                        // drawKey finishes. Otherwise it happens immediately.
                        if (useHandler) {
                            selectedFlag = true;
                            selectedItem = pressedItem;
                        } else {
                            // The key is read before the fields are cleared, because
                            // handleKeyClick may close the view.
                            int k = pressedItem;
                            selectedItem = -1;
                            pressedItem = -1;
                            handleKeyClick(k);
                        }
                        invalidate();
                    }
                    break;
            }
        }
        // Always consumes the event, so the view receives the MOVE and UP events that follow.
        return true;
    }

    protected void onDraw(Canvas canvas) {
        drawContents(canvas);
    }

    /**
     * Pressed takes priority over current mode. The shared arrays are returned unchanged, so
     * callers may compare them by reference.
     */
    private int[] getKeyState(int i) {
        int[] keyState = ViewStateSets.NORMAL_STATE_SET;
        if (selectedItem == i || pressedItem == i) {
            keyState = ViewStateSets.PRESSED_STATE_SET;
        } else if (isCurrentMode(i)) {
            keyState = ViewStateSets.SELECTED_STATE_SET;
        }
        return keyState;
    }

    /**
     * Pressed and current-mode keys both get SELECTED_STATE_SET, so both labels are drawn with
     * labelPaint.
     */
    private int[] getLabelState(int i) {
        int[] lableState = ViewStateSets.NORMAL_STATE_SET;
        if (selectedItem == i || pressedItem == i) {
            lableState = ViewStateSets.SELECTED_STATE_SET;
        } else if (isCurrentMode(i)) {
            lableState = ViewStateSets.SELECTED_STATE_SET;
        }
        return lableState;
    }

    /**
     * Ignores its argument and measures textPaint. The height is bottom minus top of the integer
     * font metrics, and it is also cached in fontMetrics.
     */
    private double getTextHeight(Paint paint) {
        fontMetrics = textPaint.getFontMetricsInt();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Whether the given item belongs to the current input mode
     */
    private boolean isCurrentMode(int i) {
        // Item 1 matches mode 2, item 2 mode 8, item 3 mode 3, item 4 modes 4 and 5, item 5 mode
        // 7, and item 6 modes 0 and 1. When case 6 does not match, it falls through to default and
        // returns false.
        switch (i) {
            case 1:
                if (inputMode == 2) {
                    return true;
                }
                break;
            case 2:
                if (inputMode == 8) {
                    return true;
                }
                break;
            case 3:
                if (inputMode == 3) {
                    return true;
                }
                break;
            case 4:
                if (inputMode == 4
                        || inputMode == 5) {
                    return true;
                }
                break;
            case 5:
                if (inputMode == 7) {
                    return true;
                }
                break;
            case 6:
                if (inputMode == 0
                        || inputMode == 1) {
                    return true;
                }

            default:
                return false;
        }
        return false;
    }

    /**
     * Edges are inclusive. SparseArray iterates in ascending key order, so where padded rects
     * overlap the lower key id wins. With no rects, the result is -1.
     */
    private int findKeyAt(float x, float y) {
        if (keyRects != null) {
            int size = keyRects.size();
            for (int i = 0; i < size; i++) {
                RectF rect = keyRects.valueAt(i);
                if (rect.left <= x && rect.right >= x && rect.top <= y
                        && rect.bottom >= y) {
                    return keyRects.keyAt(i);
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Returns its input unchanged; it only exists so the touched key can be logged.
     */
    private int logTouchedKey(int pressedKey) {
        log("-------------------correct---------------iiiiiiiiiiiiiii --------------------------   i = "
                + pressedKey);
        return pressedKey;
    }

    /**
     * Shrinks the rectangle so that it keeps the aspect ratio of the source
     * size
     *
     * @param srcWidth
     *            width of the source
     * @param srcHeight
     *            height of the source
     * @param rect
     *            rectangle that is adjusted in place
     * @return the adjusted rectangle
     */
    private Rect fitRectToAspect(int srcWidth, int srcHeight, Rect rect) {
        // Example: a 96 by 96 icon in a 150 by 113 rect is not relatively wider, so widthDiff =
        // 150 − 113 = 37, left moves in 18 and right moves in 19, leaving 113 by 113.
        int destWidth = rect.right - rect.left;
        int destHeight = rect.bottom - rect.top;
        // The products are taken as long, so large sizes cannot overflow the comparison.
        if ((long) srcWidth * destHeight > (long) srcHeight * destWidth) {// 使宽高与原比例一致，使原图不变形
            int heightDiff = destHeight - (destWidth * srcHeight / srcWidth);// 宽按照Source图的比例来适应，高需要跟着变换
            rect.top += heightDiff / 2;
            // When the difference is odd, the extra pixel is removed from the bottom; on the width
            // branch it comes off the right.
            rect.bottom -= heightDiff - heightDiff / 2;
        } else {
            int widthDiff = destWidth - (destHeight * srcWidth / srcHeight);
            rect.left += widthDiff / 2;
            rect.right -= widthDiff - widthDiff / 2;
        }
        return rect;
    }

    private void drawWithState(Canvas canvas, Drawable drawable, int[] state,
                               Rect bounds) {
        if (drawable != null) {
            // State and bounds are set before recoloring, and the drawable that
            // SkinColorUtils.applyToDrawable returns is the one drawn.
            drawable.setState(state);
            drawable.setBounds(bounds);
            drawable = SkinColorUtils.applyToDrawable(drawable);
            drawable.draw(canvas);
        }
    }

    private void drawFitted(Canvas canvas, Drawable dr, int[] state, Rect rect) {
        if (dr != null) {
            dr.setState(state);
            // The rect is changed in place, so the caller's rect is also shrunk to the icon's
            // aspect.
            Rect bounds = fitRectToAspect(dr.getIntrinsicWidth(), dr.getIntrinsicHeight(), rect);
            dr.setBounds(bounds);
            dr = SkinColorUtils.applyToDrawable(dr);
            dr.draw(canvas);
        }
    }

    private void drawKey(Canvas canvas, int orgX, int y, int i, int imeLayout) {
        // Records the hit area before drawing. With the portrait example, the first key's rect
        // spans x 97 to 337 and y 130 to 322.
        keyRects.put(i, new RectF(orgX - keyPaddingX, y - keyPaddingY, orgX
                + keyWidth + keyPaddingX, y + itemHeight + bottomPadding
                + labelAreaHeight + keyPaddingY));
        Rect rect = new Rect(orgX - keyPaddingX, y - keyPaddingY, orgX
                + keyWidth + keyPaddingX, y + itemHeight + bottomPadding
                + labelAreaHeight + keyPaddingY);
        // getKeyState returns the shared ViewStateSets arrays themselves, so comparing by reference
        // is enough here.
        if (getKeyState(i) == ViewStateSets.PRESSED_STATE_SET) {
            Drawable backgroundDrawable = keyImageProvider.getKeyBackground(imeLayout);
            if (backgroundDrawable != null) {
                drawWithState(canvas, backgroundDrawable, getKeyState(i), rect);
            }
        }
        // Layout 0 shows icon 1, or icon 2 when the service maps mode 2 to 2, 4 or 6. Any other
        // layout uses its own number as the icon type.
        int iconType = imeLayout;
        if (imeLayout == 0) {
            iconType = 1;
            if (service != null) {
                int result = service.computeIMEType(2);
                if (result == 2
                        || result == 4
                        || result == 6) {

                    iconType = 2;
                }
            }
        }
        Drawable imageDrawable = keyImageProvider.getKeyIcon(iconType);
        // The icon box is iconWidth wide, centered over the key, and itemHeight tall from the row
        // top.
        Rect rect3 = new Rect(orgX + (keyWidth - iconWidth) / 2, y, orgX
                + (keyWidth - iconWidth) / 2 + iconWidth, y + itemHeight);
        drawFitted(canvas, imageDrawable, getLabelState(i), rect3);
        String label = keyImageProvider.getKeyLabel(imeLayout);
        float labelTextWidth = textPaint.measureText(label);
        fontMetrics = textPaint.getFontMetricsInt();
        textPaint.setColor(textColor);
        log("mKBImageBottomPadding = " + bottomPadding);
        // Centers the text height in the label area, then subtracts the negative font top to reach
        // the baseline. Example: y 143, 113 + 19, label area 34, height 30 and top −25 give 143 +
        // 132 + 2 + 25 = 302.
        float s = (float) (y + itemHeight + bottomPadding
                + (labelAreaHeight - getTextHeight(textPaint)) / 2.0 - getFontTop(textPaint));
        // The label is centered horizontally by its measured width, using textPaint's size for
        // both paints.
        canvas.drawText(label, orgX + (keyWidth - labelTextWidth) / 2.0f,
                s, getLabelState(i) == ViewStateSets.SELECTED_STATE_SET ? labelPaint
                : textPaint);

        // 如果是选中项，需要特殊处理下
        if (selectedFlag && selectedItem == i) {
            int left = rect.left;
            int right = rect.right;
            int top = rect.top;
            int bottom = rect.bottom;
            int centerX = left + (right - left) / 2;
            int centerY = top + (bottom - top) / 2;
            int r;
            // The radius starts at a sixth of the shorter side (integer division) and grows by 1.4
            // per step. Example: a 240 by 192 rect gives 32, then 44, 62 and so on.
            if (bottom - top < right - left) {
                r = (int) ((bottom - top) / 6 * Math.pow(1.4, pressCount));
            } else {
                r = (int) ((right - left) / 6 * Math.pow(1.4, pressCount));
            }
            // The effect ends when the radius reaches half the diagonal, or when no effect image
            // exists. For 240 by 192 the half diagonal is about 153.7, so it ends at step 5, where
            // the radius is 172.
            if (keyImageProvider == null
                    || keyImageProvider.getPressEffect() == null
                    || r >= Math.sqrt(Math.pow((right - left), 2)
                    + Math.pow((bottom - top), 2)) / 2.0) {
                // 结束
                cancelPressFeedback();
                // Message 1 carries the selected key id, so the switch happens through the handler
                // after the effect ends.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.arg1 = selectedItem;
                handler.sendMessage(message);
            } else {
                cancelPressFeedback();
                pressFeedbackTask = new PressFeedbackTask(this, rect);
                pressedDrawable = keyImageProvider.getPressEffect();
                pressedDrawable.setBounds(centerX - r, centerY - r,
                        centerX + r, centerY + r);
                pressedDrawable.draw(canvas);
                if (pressFeedbackTask != null && handler != null) {
                    // The next step is posted 10 ms later. Any earlier task was cancelled just
                    // above.
                    handler.postDelayed(pressFeedbackTask, 10);
                }
            }
        }
    }

    /**
     * orgX and orgY are not used for positioning; the buttons are placed from FontLoader's side
     * widths, viewHeight and screenWidth.
     */
    private void drawSwitchButtons(Canvas canvas, int orgX, int orgY) {
        Drawable bg;
        int width, height, left, top;

        int btnWidth = FontLoader.leftSpaceWidth;
        int btnHeight = FontLoader.rightSpaceWidth;

        int sizeThreshold = (int) ((widthRatio) * screenWidth + Environment.FRACTION_BASE_DENSITY * (20));
        // Uses the same threshold as updateLayout, so the side chosen here matches the images
        // loaded there.
        if (leftBgDrawable != null
                && rightBgDrawable != null
                && btnWidth >= btnHeight
                && btnWidth >= sizeThreshold) {
            // Centers two 20-unit icons with 76 units between them: half the height minus 58
            // units. Example at base density 3 with viewHeight 570: 285 − 60 − 114 = 111.
            int gap = (int) (viewHeight / 2
                    - (20)
                    * Environment.FRACTION_BASE_DENSITY - 76
                    * 1.0f * Environment.FRACTION_BASE_DENSITY / 2);
            // Centers the icon in the left space. Example: a 200-pixel space with base density 3
            // gives left = 100 − 30 = 70.
            left = (int) (btnWidth / 2 - 20 * 1.0f
                    * Environment.FRACTION_BASE_DENSITY / 2);
            top = (int) (gap);
            bg = leftBgDrawable;
            width = (int) ((20) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY) + left;
            height = (int) ((20) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY) + top;
            bg.setBounds(left, top, width, height);
            bg.draw(canvas);
            // The second icon starts 76 units below the first icon's bottom edge. Example: 171 +
            // 228 = 399.
            top = (int) ((height) + (76) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY);
            width = (int) ((20) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY) + left;
            height = (int) ((20) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY) + top;
            bg = rightBgDrawable;
            bg.setBounds(left, top, width, height);
            bg.draw(canvas);
        } else if (leftBgDrawable != null && rightBgDrawable != null
                && btnHeight > btnWidth && btnHeight > sizeThreshold) {
            int gap = (int) (viewHeight / 2
                    - (20)
                    * Environment.FRACTION_BASE_DENSITY - 76
                    * 1.0f * Environment.FRACTION_BASE_DENSITY / 2);
            // Mirrors the left case, centering the icons in the right space measured back from
            // screenWidth.
            left = (int) (screenWidth - btnHeight / 2 - 20
                    * 1.0f * Environment.FRACTION_BASE_DENSITY / 2);
            top = (int) (gap);
            bg = leftBgDrawable;
            width = (int) ((20) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY) + left;
            height = (int) ((20) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY) + top;
            bg.setBounds(left, top, width, height);
            bg.draw(canvas);
            top = (int) ((height) + (76) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY);
            width = (int) ((20) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY) + left;
            height = (int) ((20) * 1.0f
                    * Environment.FRACTION_BASE_DENSITY) + top;
            bg = rightBgDrawable;
            bg.setBounds(left, top, width, height);
            bg.draw(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {// 清变色画面
        int orgX = paddingLeft;
        int orgY = keyboardPadding.top - bgPadding.top;
        // Nothing is painted until a skin has been applied.
        if (highlightDrawable != null) {
            highlightDrawable = null;
            int color = Environment.IMEFunctionBgColor;
            // Rebuilt on every draw, so a change to Environment.IMEFunctionBgColor shows on the
            // next draw.
            highlightDrawable = new ColorDrawable(color);
            highlightDrawable = SkinColorUtils.applyToDrawable(highlightDrawable);
            // The frame covers the keyboard width. Its height is viewHeight less the keyboard
            // paddings plus bgPadding.top, which is all zeros after applySkin.
            Rect frame = new Rect(orgX, orgY, orgX + keyboardWidth, orgY
                    + viewHeight - keyboardPadding.top
                    - keyboardPadding.bottom + bgPadding.top);
            highlightDrawable.setBounds(frame);
            highlightDrawable.draw(canvas);
            // top and bottom are passed equal; drawBgImage uses the strip's intrinsic height
            // instead of the bottom.
            drawBgImage(canvas, orgX, orgY, orgX + keyboardWidth, orgY);
        }
    }

    public void loadBackground() {
        Drawable bgDrawable = null;

        // A transparent theme uses no image, and it never reaches the phone-theme path.
        if (SogouIME.transparentTheme) {
            backgroundDrawable = null;
            setBackgroundColor(Color.TRANSPARENT);
            return;
        }

        // A phone theme that finds its background returns here. Otherwise the ini image is loaded
        // as a fallback.
        boolean flag = updateBackgroundForPhoneTheme();
        if (flag)
            return;

        String configFilePath;
        if (bgDrawable == null) {
            // The default theme reads from the system or float-mode theme folder, and any other
            // theme reads from the custom folder. The float variant is used while handwriting is
            // ready.
            flag = (ImeStateHolder.getInstance().isDefaultTheme() && !SogouIME.transparentTheme) ? true : false;
            boolean inHandwriteState = SogouIME.instance == null ? false : SogouIME.instance.isHandwritingReady();
            String returnValue = inHandwriteState ? Environment.FLOAT_MODE_THEME_PATH : Environment.SYSTEM_THEME_PATH;
            configFilePath = flag ? returnValue : inHandwriteState ? Environment.FLOAT_MODE_CUSTOM_THEME_PATH : Environment.CUSTOM_THEME_PATH;
            configFilePath += "/layout/expression.ini";
            // Without the ini file no image is found, and the background is set to null below.
            if (new File(configFilePath).isFile()) {
                IniFile config = IniParser.parse(configFilePath);
                bgDrawable = ThemeLoader.loadBackgroundImage(config, "Keyboard", "BG_IMAGE", false);
                if (bgDrawable == null) {
                    bgDrawable = ThemeLoader.loadImage(config, "Keyboard", "BG_IMAGE");
                }
            }
        }
        if (bgDrawable != null && bgDrawable instanceof BitmapDrawable) {
            boolean isXDimRepeat = SettingManager.getInstance(getContext())
                            .isBgRepeatX();
            boolean isYDimRepeat = SettingManager.getInstance(getContext())
                            .isBgRepeatY();
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            // Repeating only vertically first stretches the image to the screen width. Example: a
            // 720 by 40 image becomes a 1080 by 40 bitmap that is then tiled downwards.
            if (!isXDimRepeat && isYDimRepeat) {
                Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, bgDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                bgDrawable.setBounds(0, 0, dm.widthPixels, bgDrawable.getIntrinsicHeight());
                bgDrawable.draw(c);
                bgDrawable = new BitmapDrawable(context.getResources(), bitmap);
                ((BitmapDrawable) bgDrawable).setTileModeY(Shader.TileMode.REPEAT);
                bgDrawable.setDither(true);
            } else {
                // Otherwise each axis tiles or stops tiling on its own; passing null clears a tile
                // mode.
                boolean isRepeat = false;
                if (isXDimRepeat) {
                    ((BitmapDrawable) bgDrawable).setTileModeX(Shader.TileMode.REPEAT);
                    isRepeat = true;
                } else {
                    ((BitmapDrawable) bgDrawable).setTileModeX(null);
                }
                if (isYDimRepeat) {
                    ((BitmapDrawable) bgDrawable).setTileModeY(Shader.TileMode.REPEAT);
                    isRepeat = true;
                } else {
                    ((BitmapDrawable) bgDrawable).setTileModeY(null);
                }
                // Dithering is turned on only when some axis repeats.
                if (isRepeat) {
                    bgDrawable.setDither(true);
                } else {
                    bgDrawable.setDither(false);
                }
            }
        }

        backgroundDrawable = bgDrawable;
        this.setBackgroundDrawable(SkinColorUtils.applyToDrawable(backgroundDrawable));
    }

    /**
     * Returns true only when a background was actually set. It works only for a phone theme, and
     * it needs screenWidth and measuredHeight to be positive.
     */
    private boolean updateBackgroundForPhoneTheme() {
        if (ImeStateHolder.getInstance().isPhoneTheme()) {
            resetBackgroundEnable = true;
            int currentWidth = screenWidth;
            int currentHeight = measuredHeight;
            log("   updateBackgroundForPhoneTheme width = " + currentWidth + "  height = " + currentHeight + "   mResetBackgroundEnable = " + resetBackgroundEnable);
            // The flag stays set, so onMeasure tries again once a size is known.
            if (currentWidth <= 0 || currentHeight <= 0)
                return false;
            BackgroundSpec backgroundSpec = ThemeLoader.getBackgroundSpec("Keyboard", false);
            if (backgroundSpec != null) {
                resetBackgroundEnable = true;
                String fullImage = backgroundSpec.imagePath;
                int[] scaleRatio = backgroundSpec.scaleRatio;
                Drawable imageDrawable = backgroundSpec.imageDrawable;

                // Candidates are tried in order: the ready image, the full image scaled by a
                // six-entry ratio, the transparent drawable, and then the transparent image scaled
                // the same way. The first one that exists wins.
                if (imageDrawable != null) {
                    setBackgroundDrawable(SkinColorUtils.applyToDrawable(imageDrawable));
                    resetBackgroundEnable = false;
                    return true;
                }

                // Scaling needs exactly six ratio entries; any other length skips to the next
                // candidate.
                if (fullImage != null && scaleRatio != null && scaleRatio.length == 6) {
                    Drawable drawable = ThemeLoader.createScaledDrawable(fullImage, scaleRatio, -1.0f, currentWidth, currentHeight);
                    if (drawable != null) {
                        setBackgroundDrawable(SkinColorUtils.applyToDrawable(drawable));
                        resetBackgroundEnable = false;
                        return true;
                    }
                }

                int colorId = backgroundSpec.color;
                String fullTransImage = backgroundSpec.transImagePath;
                int[] transScaleRatio = backgroundSpec.transScaleRatio;

                backgroundDrawable = backgroundSpec.transDrawable;
                if (backgroundDrawable != null) {
                    setBackgroundDrawable(SkinColorUtils.applyToDrawable(backgroundDrawable));
                    log("   updateBackgroundForPhoneTheme end ");
                    resetBackgroundEnable = false;
                    return true;
                }
                log("   updateBackgroundForPhoneTheme enter ");
                // With no transparent image path, the method reports failure and the flag stays
                // set.
                if (fullTransImage == null)
                    return false;

                if (transScaleRatio != null && transScaleRatio.length == 6) {
                    Drawable img = ThemeLoader.createScaledDrawable(fullTransImage, transScaleRatio, -1.0f, currentWidth, currentHeight);
                    boolean isBgNull = img == null;
                    log("   updateBackgroundForPhoneTheme  bg == null " + isBgNull);
                    if (img != null) {
                        setBackgroundDrawable(SkinColorUtils.applyToDrawable(img));
                        log("   updateBackgroundForPhoneTheme end ");
                        resetBackgroundEnable = false;
                        backgroundDrawable = img;
                        return true;
                    }
                }
            }

        }
        return false;
    }

    private void drawContents(Canvas canvas) {// 画面内设定
        int startX = this.startX;
        int startY = rowY + scrollOffset;
        // Hit areas come only from this draw, so touches always match what was last painted.
        keyRects.clear();
        drawBackground(canvas);

        // Side buttons are drawn only in portrait, in single-hand mode, with the alphabet keyboard
        // active.
        if (orientation == Configuration.ORIENTATION_PORTRAIT
                && FontLoader.isSingleHandMode()
                && service != null && service.isAlphabetKeyboardActive()) {
            drawSwitchButtons(canvas, startX, startY);
        }

        // Each key is keyWidth wide and is followed by sideKeyGap before the next one.
        startX += spacing;

        // Key ids 2, 4 and 6 are drawn with layouts 15, 6 and 4. Touches report these ids to
        // handleKeyClick.
        drawKey(canvas, startX, startY, 2, 15);

        startX += keyWidth + sideKeyGap;
        drawKey(canvas, startX, startY, 4, 6);

        startX += keyWidth + sideKeyGap;
        drawKey(canvas, startX, startY, 6, 4);
    }

    private void drawBgImage(Canvas canvas, int left, int top, int right,
                             int bottom) {
        // The strip is the keyboard width and its own intrinsic height.
        if (bottomBgDrawable != null) {
            bottomBgDrawable.setBounds(left, top, right,
                    top + bottomBgDrawable.getIntrinsicHeight());
            bottomBgDrawable = SkinColorUtils.applyToDrawable(bottomBgDrawable);
            bottomBgDrawable.draw(canvas);
        }
    }

    /**
     * Safe to call at any time. It cancels the pending step and collapses the effect to empty
     * bounds so it no longer shows.
     */
    private void cancelPressFeedback() {
        if (pressFeedbackTask != null) {
            pressFeedbackTask.cancel();
            pressFeedbackTask = null;
        }
        if (pressedDrawable != null) {
            pressedDrawable.setBounds(0, 0, 0, 0);
        }
    }

    /**
     * The top value is negative, measured upwards from the baseline, in float precision.
     */
    private double getFontTop(Paint paint) {
        return paint.getFontMetrics().top;
    }

    private void handleKeyClick(int typeId) {
        // Tapping the key of the current mode only closes the panel, unless setData fell back to
        // the current type. In that case the tap always runs a switch.
        if (isCurrentMode(typeId) && !fallbackMode) {
            if (service != null) {
                service.resetHandwriteIndex();
                service.dismissFloatFunctionWindow();
                service.closeKeyboardSwitchView();
            }
            if (typeId == typeOne) {
                StatisticsData.getInstance(context).reselectItem1Count++;
            } else if (typeId == typeEleven) {
                StatisticsData.getInstance(context).reselectItem6Count++;
            }
        } else {
            // Every real switch first plays the click sound and resets the handwriting state.
            if (service != null) {
                service.playKeyClick(0);
                service.resetHandwriteIndex();
                service.dismissFloatFunctionWindow();
            }
            switch (typeId) {
                case typeZero:
                    changeIME(2, 0);
                    break;

                case typeOne:
                    // A layoutId of 6 is replaced by 1. Example: layoutId 6 gives changeIME(2, 1),
                    // and layoutId 3 gives changeIME(2, 3).
                    changeIME(2, layoutId != 6 ? layoutId : 1);
                    break;

                case typeTwo:
                    changeIME(8, 6);
                    break;

                case typeThree:
                    changeIME(3, 1);
                    StatisticsData.getInstance(context).switchItem3Count++;
                    break;

                case typeFour:
                    changeIME(4, 1);
                    StatisticsData.getInstance(context).switchItem4Count++;
                    break;

                case typeFive:
                    changeIME(7, 2);
                    break;

                case typeEleven:
                    changeIME(0, 2);
                    break;

                // Items 7 and 8 keep the current mode and change only the layout, to 1 or 2. The
                // statistics are counted only for modes 2 and 0.
                case typeTwelve:
                    layoutId = 1;
                    changeIME(inputMode, layoutId);
                    if (inputMode == 2) {
                        StatisticsData.getInstance(context).switchItem7Mode2Count++;
                    } else if (inputMode == 0) {
                        StatisticsData.getInstance(context).switchItem7Mode0Count++;
                    }
                    break;

                case typeThirteen:
                    layoutId = 2;
                    changeIME(inputMode, layoutId);
                    if (inputMode == 2) {
                        StatisticsData.getInstance(context).switchItem8Mode2Count++;
                    } else if (inputMode == 0) {
                        StatisticsData.getInstance(context).switchItem8Mode0Count++;
                    }
                    break;
            }
        }
    }

    public void release() {
        if (handler != null) {
            // Pending switch messages and press-effect steps are dropped before the handler is
            // cleared.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        Environment.unbindDrawablesAndRecyle(this);
        setBackgroundDrawable(null);
        // After this the view holds no rects, paints or handler, so it must not be laid out, drawn
        // or touched again.
        if (keyRects != null) {
            keyRects.clear();
            keyRects = null;
        }
        keyboardPadding = null;
        bgPadding = null;
        textPaint = null;
        labelPaint = null;
        fontMetrics = null;
        backgroundDrawable = null;
        leftBgDrawable = null;
        rightBgDrawable = null;
        highlightDrawable = null;
        pressedDrawable = null;
        if (pressFeedbackTask != null) {
            pressFeedbackTask.cancel();
            pressFeedbackTask = null;
        }
        bottomBgDrawable = null;
    }

    /**
     * The body is empty. Every log call still builds its string, but nothing is written.
     */
    private void log(String info) {
    }
}
