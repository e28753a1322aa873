/*
 * Draws and drives a one-screen settings popup for the input method as a single custom View, where
 * the mode (0 to 3) picks the page: candidate text size, line width and color with a main switch,
 * two switch-gated 0 to 50 sliders, or a single candidate on/off toggle. An Observer callback from
 * CandidateCoordinator swaps in the skin's settings images, then initLayout works out every size
 * and rectangle from density and scale, shrinking the panel to fit the screen. onDraw paints the
 * chosen page from those fields and also records the thumb and hotspot rectangles that touch
 * hit-testing reads back. Touches edit in-memory values, and only releasing a touch that began on
 * the OK button saves them to preferences and the IME, then dismisses the hosting PopupWindow.
 */
package com.evrovan.inputmethod.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.util.Observable;
import java.util.Observer;

import unnamed.CandidateCoordinator;
import unnamed.FontLoader;
import unnamed.SettingsImages;
import unnamed.SkinItem;
import unnamed.SkinColorUtils;
import unnamed.ViewStateSets;

/**
 * Layout, drawing and touch code all share state through these fields. Every pixel value is a dp
 * figure times density times scale, so a change to scale resizes every page the same way.
 */
public class SettingsPopupView extends View implements Observer {

    private Context context;
    /**
     * Pixels per dp as reported by Environment. Every layout number is multiplied by it.
     */
    private float density;
    /**
     * Starts at 1, becomes 1.5 in large-screen mode, and is then multiplied down by fitToScreen
     * when the panel would not fit on the screen.
     */
    private float scale = 1.0f;
    /**
     * Selects the page for layout, drawing, hit-testing and saving. A value outside 0 to 3 gets
     * only the background and no page content.
     */
    private int mode;
    /**
     * True from ACTION_DOWN until ACTION_UP. Drawing uses it to show a slider thumb in the pressed
     * state while it is being dragged.
     */
    private boolean touchActive = false;
    /**
     * Hit code from findPressedPart, set only on ACTION_DOWN: -1 for nothing, 0 for the OK button,
     * other numbers for each mode's controls. MOVE and UP act on the part the touch started on,
     * not on where the finger is now.
     */
    private int pressedPart = -1;
    /**
     * State index passed to getStateForIndex for the OK button. It is 1 (checked set) while a
     * touch that began on the button is down, and 0 otherwise.
     */
    private int pressedHighlight = 0;
    private int candidateId;
    /**
     * The window hosting this view. saveSettings dismisses it when it has been set.
     */
    private PopupWindow popupWindow;
    /**
     * Source of every skinned control drawable. update must set it before initLayout runs, because
     * the per-mode layout methods read images from it.
     */
    private SettingsImages settingsImages;
    /**
     * One Paint shared by layout measuring and drawing. Each step sets the text size and color it
     * needs before measuring or drawing, so earlier settings never carry over by design.
     */
    private Paint paint;

    // view size
    private int panelWidth;
    /**
     * Final view height in pixels, already reduced by fitToScreen. onMeasure accepts an exact spec
     * only when it matches these two values.
     */
    private int panelHeight;

    // color and font of title, buttons and dividers
    private float textSize;
    private int textColor;
    private float textSize2;
    private int accentTextColor;
    private int textColor2;
    private int tinyTextSize;
    private int dividerColor;
    private int defaultColor;
    /**
     * Text size for the OK button label in drawLabeledButton.
     */
    private int buttonLabelTextSize;
    private Drawable defaultBackgroundDrawable;
    private Drawable backIcon;
    private Drawable dividerDrawable;
    private Drawable frameIcon;

    // layout and margin params
    private int textMargin;
    private int margin;
    private int labelGap2;
    private int textGap2;
    private int iconGap;
    private int titleX2;
    /**
     * Baseline that vertically centers the title text on iconRect.
     */
    private int titleBaseline;
    private int panelInnerWidth;
    /**
     * Height of the OK button, 40 dp.
     */
    private int rowHeight;
    private Rect iconRect;
    private Rect dividerRect;
    /**
     * OK button bounds and also its hit area (part 0). Each mode lays it out in its own way.
     */
    private Rect okButtonRect;
    /**
     * Divider shared by modes 1 to 3. Each of their layout methods places it at a different
     * height.
     */
    private Rect dividerRect4 = null;

    // mode 0
    private int titleColor;
    private int labelTextSize2;
    private int labelColor;
    private Drawable sliderDrawable;
    private Drawable iconLeft;
    private Drawable iconRight;
    /**
     * Index into CandidateCoordinator.textSizeValues. It is read from SettingManager at layout
     * time and kept between 0 and length - 1 by the touch code.
     */
    private int mPrefsTextSizePosition;
    private int thumbSize;
    /**
     * Pixels between two neighbouring text-size positions, truncated to an int, so the last
     * position can sit a few pixels short of the slider's right end.
     */
    private int sliderStep;
    /**
     * Vertical midpoint between the title divider and the slider, less half the label text height.
     * drawTextSizePage adds back half the sample text height.
     */
    private int titleY;
    private int valueTextX;
    private int valueBaselineY;
    private int computedTextSize;// for save
    /**
     * The 4 dp text-size slider bar, 211 dp long. Touch positions on it are turned into indexes by
     * dividing by sliderStep.
     */
    private Rect sliderRect;
    /**
     * Thumb bounds rebuilt on every draw. They stay null until the first draw, and containsPoint
     * treats null as no hit.
     */
    private Rect thumbRect1;
    /**
     * Hit area of the reset label in mode 0 (part 2). It is set only while drawing.
     */
    private Rect helpRect;

    // mode 1
    private int lineGap;
    private int sliderLabelX;
    private int labelRightX;
    private int labelRightBaseline;
    private int row2Baseline;
    private int valueX;
    private int titleX;
    private int subTitleBaseline;
    private int knobSize;
    /**
     * Pixels per line-width level: 211 dp split into 10 steps, truncated.
     */
    private int letterSpacingByCount;
    /**
     * Line width level from 0 to 10. Touch code clamps it to that range.
     */
    private int lineWidthLevel;
    /**
     * Line width read at layout time. saveSettings compares it with lineWidthLevel to decide
     * whether to count a change.
     */
    private int initialLineWidth;
    private int lineStartX;
    private int lineStartY;
    private int textX2;
    private int textY2;
    private int letterSpacing;
    private int rightX;
    private int rightY;
    private int lineLengthPx;
    /**
     * Ten evenly spaced gradient stops, which make nine segments of segmentWidth each along the
     * gradient bar.
     */
    private int[] gradientColors;
    private String[] colorNames;
    private String[] colorValues;
    /**
     * ARGB color chosen on the gradient bar, or read from preferences and mapped through the color
     * arrays.
     */
    private int selectedColor;
    /**
     * Color as loaded at layout time. saveSettings counts a change only when selectedColor differs
     * from it.
     */
    private int originalColor;
    private int switchLabelX;
    private int switchLabelY;
    private int hintX;
    private int hintY;
    private int mainSwitchSize;
    /**
     * Absolute x of the color thumb's center. It is clamped to gradientRect while dragging.
     */
    private float gradientOffset;
    private float swatchTextSize;
    /**
     * Width in pixels of one gradient segment, the bar width divided by 9.
     */
    private float segmentWidth;
    private float switchLabelTextSize;
    private float hintTextSize;
    private Shader gradientShader;
    private Drawable iconDrawable;
    private Drawable iconA = null;
    private Drawable iconB = null;
    private Drawable iconC = null;
    private Drawable iconD = null;
    /**
     * Main switch state, toggled by part 13 and saved through preferences and the IME.
     */
    private boolean mainSwitchOn = false;
    private boolean originalMainSwitch;
    private Rect sliderTrackRect;
    private Rect dividerRect2;
    private Rect sliderRect2;
    private Rect thumbRect2;
    private Rect gradientRect;
    private Rect gradientThumbRect;
    /**
     * Small square swatch filled with selectedColor.
     */
    private Rect lineRect;
    private Rect mainSwitchRect;
    private Rect labelRect2 = null;
    private Rect labelRect3 = null;
    private boolean drawLineSpecial = false;
    private boolean hwScreenMode = true;
    /**
     * The stroke width of the sample line is (1.85 + 0.315 × level) × baseStroke × density.
     */
    private float baseStroke = 4.0f;
    private float strokeWidth = 0.0f;

    // mode 2
    private int accentColor;
    private int smallTextSize;
    private int largeTextSize;
    /**
     * Pixels per unit on the first mode-2 slider: 180 dp divided into 50 truncated steps.
     */
    private int stepWidth1;
    private int stepWidth2;
    /**
     * Pixels left over after 50 whole steps. A positive remainder is trimmed from the bar width.
     */
    private int remainder1;
    private int remainder2;
    private int switchKnobSize;
    /**
     * First mode-2 slider value, from 0 to 50. It is loaded from SettingManager and clamped by
     * touch code.
     */
    private int value1;
    private int value2;
    private int itemPadding;
    private int switchWidth;
    private int innerGap;
    private int barWidth1;
    private int barWidth2;
    private int barHeight;
    private int textStartX;
    private int titleBaseline2;
    private int subBaseline1;
    private int baseline2;
    private int subBaseline2;
    /**
     * Gates the first slider row. While it is off, touches on that row's slider are ignored and
     * its controls are drawn with state index 2.
     */
    private boolean switchA = true;
    private boolean switchB = true;
    private Drawable plusIcon = null;
    private Drawable minusIcon = null;
    private Drawable plusIcon2 = null;
    private Drawable minusIcon2 = null;
    private Drawable switchTrackOn = null;
    private Drawable switchTrackOff = null;
    private Drawable thumbIcon1 = null;
    private Drawable thumbIcon2 = null;
    private Drawable thumbIcon3 = null;
    private Drawable thumbIcon4 = null;
    private Drawable thumbIcon5 = null;
    private Drawable thumbIcon6 = null;
    private Rect dividerRect3 = null;
    private Rect sliderRect3 = null;
    private Rect thumbRect4 = null;
    private Rect thumbRect5 = null;
    private Rect sliderRect4 = null;
    private Rect controlRect2 = null;
    private Rect controlRect3 = null;
    private Rect controlRect4 = null;
    private Rect controlRect5 = null;
    private Rect sliderRect5 = null;
    private Rect sliderRect6 = null;

    // mode 3
    private float candidateTitleTextSize;
    private float buttonTextSize;
    /**
     * Candidate toggle state for mode 3, loaded from SettingManager and saved on OK.
     */
    private boolean candidateSwitch;
    private int candidateTextX;
    private int candidateTextY2;
    private int candidateTextX2;
    private int candidateStateY;
    private int switchIconGap;
    private int switchIconSize;
    private Drawable toggleIcon;
    private Rect toggleRect;

    /**
     * Stores only the context, density and mode. Sizes, drawables and the Paint are created later
     * by initLayout, which update triggers, so the view needs an update before it can be drawn.
     */
    public SettingsPopupView(Context context, int mode) {
        super(context);
        this.context = context;
        density = Environment.getFractionBaseDensity(this.context);
        this.mode = mode;
    }

    /**
     * Builds the Paint and every size, color and rectangle for the current mode. A fresh call
     * replaces all of them and reloads stored values from settings, so edits not yet saved are
     * lost.
     */
    private void initLayout() {
        paint = new Paint();
        paint.setAntiAlias(true);
        
        logDebug("initData");
        
        // Large-screen mode enlarges everything by half before fitToScreen may shrink it again.
        if (Environment.LARGE_SCREEN_MODE_ENABLE) {
            scale = 1.5f;
        }
        // Each resource color and drawable goes through SkinColorUtils, so the popup follows the
        // current skin's coloring.
        defaultBackgroundDrawable = new ColorDrawable(SkinColorUtils.applyToColor(context.getResources().getColor(2131558673)));
        textSize = 18.0f * density * scale;
        textColor = SkinColorUtils.applyToColor(context.getResources().getColor(2131558676));
        tinyTextSize = (int) (density * 13.0f * scale);
        dividerColor = SkinColorUtils.applyToColor(context.getResources().getColor(2131558667));
        textSize2 = density * 16.0f * scale;
        accentTextColor = SkinColorUtils.applyToColor(context.getResources().getColor(2131558675));
        textColor2 = SkinColorUtils.applyToColor(context.getResources().getColor(2131558671));
        backIcon = SkinColorUtils.applyToDrawable(context.getResources().getDrawable(2130837575));
        dividerDrawable = SkinColorUtils.applyToDrawable(getResources().getDrawable(2131558670));
        defaultColor = SkinColorUtils.applyToColor(context.getResources().getColor(2131558666));
        frameIcon = SkinColorUtils.applyToDrawable(context.getResources().getDrawable(2130838759));

        /* deliver params to different mode */
        switch (mode) {
            case 0:// text size
                panelWidth = (int) (density * 320.0f * scale);
                panelHeight = (int) (232.0f * density * scale);
                // Sizes that depend on scale are set again after this call, because the values
                // computed above used the scale from before fitting.
                fitToScreen();
                tinyTextSize = (int) (density * 13.0f * scale);
                textSize2 = density * 16.0f * scale;
                buttonLabelTextSize = (int) (density * 16.0f * scale);
                textMargin = (int) (density * 24.0f * scale);
                // layoutTitle must come before the mode layout, since that reads
                // dividerRect.bottom when placing the title text.
                layoutTitle();
                layoutTextSize();
                break;
            case 1:// line width and color
                panelWidth = (int) (density * 320.0f * scale);
                panelHeight = (int) (295.0f * density * scale);
                fitToScreen();
                tinyTextSize = (int) (density * 13.0f * scale);
                textSize2 = density * 16.0f * scale;
                textMargin = (int) (density * 24.0f * scale);
                margin = (int) (density * 24.0f * scale);
                labelGap2 = (int) (14.0f * density * scale);
                textGap2 = (int) (density * 8.0f * scale);
                buttonLabelTextSize = (int) (density * 16.0f * scale);
                layoutTitle();
                layoutColorSelMenu();
                break;
            case 2:// switch
                panelWidth = (int) (density * 320.0f * scale);
                panelHeight = (int) (312.0f * density * scale);
                fitToScreen();
                textSize2 = density * 16.0f * scale;
                textMargin = (int) (density * 24.0f * scale);
                margin = (int) (density * 24.0f * scale);
                labelGap2 = (int) (14.0f * density * scale);
                textGap2 = (int) (density * 8.0f * scale);
                buttonLabelTextSize = (int) (density * 16.0f * scale);
                layoutTitle();
                layoutSwitch();
                break;
            case 3:// candidate
                panelWidth = (int) (density * 320.0f * scale);
                panelHeight = (int) (160.0f * density * scale);
                fitToScreen();
                textMargin = (int) (density * 24.0f * scale);
                margin = (int) (density * 24.0f * scale);
                labelGap2 = (int) (14.0f * density * scale);
                textGap2 = (int) (density * 8.0f * scale);
                buttonLabelTextSize = (int) (density * 16.0f * scale);
                layoutTitle();
                layoutCandidateSet();
                break;
            // An unknown mode gets no layout, so only the background is drawn.
            default:
                break;
        }
    }

    /**
     * Lays out the header shared by the modes: a square icon of side margin (24 dp) placed at (14
     * dp, 8 dp), the title text iconGap to its right, and a one-pixel divider across the full
     * width at 40 dp. For example, with density 2 and scale 1 the icon spans (28,16) to (76,64),
     * the title starts at x 88, and the divider is at y 80.
     */
    private void layoutTitle() {
        margin = (int) (24.0f * density * scale);
        labelGap2 = (int) (14.0f * density * scale);
        textGap2 = (int) (8.0f * density * scale);
        iconGap = (int) (6.0f * density * scale);
        textSize = 18.0f * density * scale;
        int left = labelGap2;
        int top = textGap2;
        int right = margin + left;
        int bottom = margin + top;
        iconRect = new Rect(left, top, right, bottom);
        titleX2 = iconGap + right;
        Paint textPaintTemp = new Paint();
        textPaintTemp.setTextSize(textSize);
        // The title baseline is placed so the text's top-to-bottom box is centered on the icon's
        // vertical middle.
        titleBaseline = (int) baselineFor(textPaintTemp, (top + bottom) * 0.5f);
        int dividerTop = (int) (40.0f * density * scale);
        int dividerRight = panelWidth + 0;
        dividerRect = new Rect(0, dividerTop, dividerRight, dividerTop + 1);
    }

    private void fitToScreen() {
        // shrink the panel to the screen when it is larger than the screen
        int height = SogouIME.instance != null ? SogouIME.instance.getBottomInset() : 0;
        float width = context.getResources().getDisplayMetrics().widthPixels;
        float height2 = context.getResources().getDisplayMetrics().heightPixels - height;
        // Too wide: the width is set to the screen width less 30 px and height and scale shrink by
        // the same ratio. For example, a 640 px panel on a 600 px screen gives a ratio of 570/640
        // = 0.8906, so the width becomes 570.
        if (panelWidth > width) {
            scale *= (width - 30.0f) / panelWidth;
            panelHeight = (int) (panelHeight * (width - 30.0f) / panelWidth);
            panelWidth = (int) (width - 30.0f);
        }
        // Checked after the width step, so a panel that is both too wide and too tall is shrunk
        // twice, the second time against the already reduced size.
        if (panelHeight > height2) {
            scale *= (height2 - 30.0f) / panelHeight;
            panelWidth = (int) (panelWidth * (height2 - 30.0f) / panelHeight);
            panelHeight = (int) (height2 - 30.0f);
        }
    }

    /**
     * Lays out the text-size page: an OK button 272 dp wide and 40 dp tall, centered horizontally
     * 14 dp above the bottom, and a 211 dp slider that starts after its label.
     */
    private void layoutTextSize() {
        panelInnerWidth = (int) (272.0f * density * scale);
        rowHeight = (int) (40.0f * density * scale);
        // Horizontal centering: half of the space left over beside the 272 dp button.
        int x = (int) ((panelWidth - panelInnerWidth) * 0.5f);
        int bottom = panelHeight - (int) (density * 14.0f * scale);
        int top = bottom - rowHeight;
        int right = panelInnerWidth + x;
        okButtonRect = new Rect(x, top, right, bottom);
        sliderDrawable = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(2));
        iconRight = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(3));
        iconLeft = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(1));
        titleColor = SkinColorUtils.applyToColor(context.getResources().getColor(2131558669));
        labelTextSize2 = (int) (18.0f * density * scale);
        labelColor = SkinColorUtils.applyToColor(context.getResources().getColor(2131558668));
        paint.setTextSize(labelTextSize2);
        // The slider starts after the label's measured width at the label text size plus a 14 dp
        // gap, so a longer label pushes the slider right.
        int sliderLeft = (int) (textMargin + paint.measureText(context.getResources().getString(2131166250)) + density * 14.0f * scale);
        int top2 = (int) (113.0f * density * scale);
        int sliderRight = (int) (density * 211.0f * scale) + sliderLeft;
        int sliderBottom = (int) (117.0f * density * scale);
        sliderRect = new Rect(sliderLeft, top2, sliderRight, sliderBottom);
        titleY = (int) (dividerRect.bottom + (top2 - dividerRect.bottom) / 2 - fontAscentHeight(paint) / 2.0);
        valueTextX = (int) (sliderRight + density * 14.0f * scale);
        thumbSize = (int) (26.0f * density * scale);
        // Splits the 211 dp slider into length - 1 equal integer steps. For example, a 422 px
        // slider with seven sizes gives 422/6 = 70 px per step.
        sliderStep = (int) (density * 211.0f * scale / (CandidateCoordinator.textSizeValues.length - 1));
        // Starts from the stored index, so the thumb first appears at the saved size.
        mPrefsTextSizePosition = SettingManager.getInstance(context).getTextSizeIndex();
        logDebug("========================mPrefsTextSizePosition=" + mPrefsTextSizePosition);
    }

    /**
     * Lays out two rows, each with a switch on the right, a label, and a minus/plus pair around a
     * 180 dp slider. Two dividers split the rows, and the OK button sits at the bottom.
     */
    private void layoutSwitch() {
        itemPadding = (int) (16.0f * density * scale);
        switchWidth = (int) (20.0f * density * scale);
        innerGap = (int) (density * 14.0f * scale);
        barWidth1 = (int) (density * 180.0f * scale);
        barWidth2 = (int) (density * 180.0f * scale);
        barHeight = (int) (4.0f * density * scale);
        textStartX = (int) (24.0f * density * scale);
        plusIcon = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(15));
        minusIcon = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(16));
        plusIcon2 = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(17));
        minusIcon2 = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(18));
        switchTrackOn = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(13));
        switchTrackOff = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(13));
        thumbIcon1 = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(2));
        thumbIcon2 = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(2));
        thumbIcon3 = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(1));
        thumbIcon4 = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(1));
        thumbIcon6 = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(3));
        thumbIcon5 = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(3));
        // Switch states come from SettingManager, so the page always opens with the stored states.
        switchB = SettingManager.getInstance(context).getSwitchB();
        switchA = SettingManager.getInstance(context).getSwitchA();
        // 20 dp left inset, with dividers 280 dp long, which leaves them centered on a 320 dp
        // panel.
        int left = (int) (40.0f * density * 0.5 * scale);
        int top = (int) (142.0f * density * scale);
        int right = (int) (280.0f * density * scale) + left;
        dividerRect3 = new Rect(left, top, right, top + 1);
        int top2 = (int) (244.0f * density * scale);
        dividerRect4 = new Rect(left, top2 - 1, right, top2);
        panelInnerWidth = (int) (272.0f * density * scale);
        rowHeight = (int) (40.0f * density * scale);
        int x2 = (int) ((panelWidth - panelInnerWidth) * 0.5f);
        int bottom = panelHeight - (int) (density * 14.0f * scale);
        int top3 = bottom - rowHeight;
        int buttonRight = panelInnerWidth + x2;
        okButtonRect = new Rect(x2, top3, buttonRight, bottom);
        smallTextSize = (int) (16.0f * density * scale);
        largeTextSize = (int) (18.0f * density * scale);
        accentColor = SkinColorUtils.applyToColor(context.getResources().getColor(2131558675));
        // With density 3 and scale 1 the bar is 540 px and each step is (int)(540/50) = 10 px, so
        // the remainder is 540 − 500 = 40 and the bar is trimmed to 500 px.
        stepWidth1 = (int) (density * 180.0f * scale / 50.0f);
        stepWidth2 = (int) (density * 180.0f * scale / 50.0f);
        remainder1 = barWidth1 - stepWidth1 * 50;
        remainder2 = barWidth2 - stepWidth2 * 50;
        // trim the bars so that they are a whole number of steps long
        if (remainder1 > 0) {
            barWidth1 -= remainder1;
        }
        if (remainder2 > 0) {
            barWidth2 -= remainder2;
        }
        switchKnobSize = (int) (density * 26.0f * scale);
        value1 = SettingManager.getInstance(context).getValue1();
        value2 = SettingManager.getInstance(context).getValue2();

        // first row
        int itemX = (int) (68.0f * density * scale);
        int itemY = (int) (60.0f * density * scale) + dividerRect.bottom;
        int plusRight = itemPadding + itemX;
        int plusBottom = itemPadding + itemY;
        controlRect2 = new Rect(itemX, itemY, plusRight, plusBottom);
        int sliderX = innerGap + plusRight;
        // Centers the 4 dp bar vertically on the 16 dp icon row.
        int sliderY = (int) ((itemPadding - barHeight) * 0.5) + itemY;
        sliderRect3 = new Rect(sliderX, sliderY, barWidth1 + sliderX, barHeight + sliderY);
        // The right-hand control icon ends 26 dp from the panel's right edge.
        int minusRight = panelWidth - (int) (density * 26.0f * scale);
        controlRect3 = new Rect(minusRight - itemPadding, itemY, minusRight, itemPadding + itemY);
        int switchRight = panelWidth - textMargin;
        // The first switch is 20 dp square, right-aligned at textMargin and 15 dp below the title
        // divider. Its label baseline is centered on it.
        int switchTop = (int) (15.0f * density * scale) + dividerRect.bottom;
        int switchBottom = switchWidth + switchTop;
        sliderRect5 = new Rect(switchRight - switchWidth, switchTop, switchRight, switchBottom);
        Paint smallPaint = new Paint();
        smallPaint.setTextSize(smallTextSize);
        titleBaseline2 = (int) baselineFor(smallPaint, (switchBottom + switchTop) * 0.5f);
        Paint largePaint = new Paint();
        largePaint.setTextSize(largeTextSize);
        // The row label is drawn at the larger text size and centered on the control icons' row.
        subBaseline1 = (int) baselineFor(largePaint, (itemY + plusBottom) * 0.5f);

        // second row
        int itemX2 = (int) (68.0f * density * scale);
        // The second row repeats the first-row geometry 104 dp lower, with its switch 117 dp below
        // the title divider.
        int itemY2 = (int) (164.0f * density * scale) + dividerRect.bottom;
        int plusRight2 = itemPadding + itemX2;
        int plusBottom2 = itemPadding + itemY2;
        controlRect4 = new Rect(itemX2, itemY2, plusRight2, plusBottom2);
        int sliderX2 = innerGap + plusRight2;
        int sliderY2 = (int) ((itemPadding - barHeight) * 0.5) + itemY2;
        sliderRect4 = new Rect(sliderX2, sliderY2, barWidth2 + sliderX2, barHeight + sliderY2);
        int minusRight2 = panelWidth - (int) (density * 26.0f * scale);
        controlRect5 = new Rect(minusRight2 - itemPadding, itemY2, minusRight2, itemPadding + itemY2);
        int switchRight2 = panelWidth - textMargin;
        int switchTop2 = (int) (117.0f * density * scale) + dividerRect.bottom;
        int switchBottom2 = switchWidth + switchTop2;
        sliderRect6 = new Rect(switchRight2 - switchWidth, switchTop2, switchRight2, switchBottom2);
        baseline2 = (int) baselineFor(smallPaint, (switchBottom2 + switchTop2) * 0.5f);
        subBaseline2 = (int) baselineFor(largePaint, (plusBottom2 + itemY2) * 0.5f);
    }

    /**
     * Lays out the line width and color page: three divider lines, a line-width slider under a
     * sample line, a color swatch, a nine-segment gradient bar, a main switch, and the OK button.
     */
    private void layoutColorSelMenu() {
        int x3 = (int) (40.0f * density * 0.5 * scale);
        int top5 = (int) (132.0f * density * scale);
        int right5 = (int) (280.0f * density * scale) + x3;
        int bottom5 = top5 + 1;
        // Despite its name this is a one-pixel divider line at 132 dp, drawn with dividerDrawable.
        sliderTrackRect = new Rect(x3, top5, right5, bottom5);

        int top6 = (int) (224.0f * density * scale);
        int right6 = (int) (280.0f * density * scale) + x3;
        int bottom6 = top6 + 1;
        dividerRect2 = new Rect(x3, top6, right6, bottom6);
        int top7 = (int) (310.0f * density * scale);
        dividerRect4 = new Rect(x3, top7, right6, top7 + 1);

        panelInnerWidth = (int) (272.0f * density * scale);
        rowHeight = (int) (40.0f * density * scale);
        int x2 = (int) ((panelWidth - panelInnerWidth) * 0.5f);
        int bottom = panelHeight - (int) (14.0f * density * scale);
        int top4 = bottom - rowHeight;
        int right = panelInnerWidth + x2;
        okButtonRect = new Rect(x2, top4, right, bottom);

        iconA = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(2));
        iconB = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(3));
        iconC = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(3));
        iconD = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(1));
        labelTextSize2 = (int) (18.0f * density * scale);
        labelColor = SkinColorUtils.applyToColor(context.getResources().getColor(2131558668));
        // Splits the 211 dp slider into 10 levels. For example, 422 px gives 42 px per level.
        letterSpacingByCount = (int) (211.0f * density * scale / 10.0f);
        lineLengthPx = (int) (12.0f * density * scale);
        letterSpacing = (int) (4.0f * density * scale);
        paint.setTextSize(textSize2);
        lineGap = (int) (6.0f * density * scale);
        Resources resources = context.getResources();
        int width6 = (int) paint.measureText(resources.getString(2131166271));
        titleX = textMargin;
        // Places the subtitle baseline so its text box is centered half a text height plus 14 dp
        // below the title divider.
        subTitleBaseline = (int) baselineFor(paint, dividerRect.bottom + 14.0f * density * scale + fontHeight(paint) / 2.0);
        lineStartX = width6 + textMargin + lineGap;
        // The sample line starts just after the subtitle text and sits a quarter of the text
        // height above its baseline.
        lineStartY = (int) (subTitleBaseline - fontAscentHeight(paint) / 4.0);
        sliderLabelX = textMargin;

        paint.setTextSize(labelTextSize2);
        int width7 = (int) paint.measureText(context.getResources().getString(2131166250));
        int width8 = (int) (211.0f * density * scale);
        int height = (int) (4.0f * density * scale);
        // The slider starts after its label's width plus 14 dp, the same rule as in mode 0, and is
        // 211 dp long and 4 dp tall.
        int left2 = (int) (textMargin + width7 + 14.0f * density * scale);
        int top3 = dividerRect.bottom + (int) (58.0f * density * scale);
        int right2 = width8 + left2;
        sliderRect2 = new Rect(left2, top3, right2, height + top3);
        valueX = (int) (right2 + 14.0f * density * scale);
        knobSize = (int) (26.0f * density * scale);
        paint.setTextSize(tinyTextSize);
        int width9 = (int) paint.measureText(context.getString(2131166265));
        // x = valueX + label width − reset-text width, with the reset text measured at
        // tinyTextSize. The reset label reuses the subtitle baseline.
        labelRightX = width7 + valueX - width9;
        labelRightBaseline = subTitleBaseline;
        // Both the live level and the change-detection baseline start from the stored level.
        initialLineWidth = lineWidthLevel = SettingManager.getInstance(context).getLineWidthLevel();
        // For example, at level 5 with density 2: (1.85 + 1.575) × 8 = 27.4 px.
        strokeWidth = (float) (1.85 + 0.315 * lineWidthLevel) * (baseStroke * density);
        textX2 = textMargin;
        // The color row's baseline is centered half a text height plus 14 dp below the first
        // divider line. Its reset label shares that baseline.
        textY2 = (int) baselineFor(paint, bottom5 + 14.0f * density * scale + fontHeight(paint) / 2.0);
        rightX = labelRightX;
        rightY = textY2;

        // swatch showing the selected color
        int left4 = lineStartX;
        int bottom2 = textY2;
        // The swatch is a lineLengthPx square whose bottom edge sits on the color row's baseline.
        lineRect = new Rect(left4, bottom2 - lineLengthPx, lineLengthPx + left4, bottom2);
        gradientColors = new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN,
                Color.YELLOW, Color.RED, Color.BLACK, Color.WHITE, Color.BLACK };
        colorNames = context.getResources().getStringArray(2131492874);
        colorValues = context.getResources().getStringArray(2131492875);
        // Long.decode accepts both the hex default and the signed decimal string that saveSettings
        // writes. intValue then keeps the 32-bit ARGB pattern. A non-numeric stored value makes
        // decode throw.
        selectedColor = Long.decode(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(2131167393), "0xFF000000")).intValue();
        // If the stored color equals an entry of colorNames, it is replaced by the colorValues
        // entry at the same index. Only the first match is used, so both arrays must be numeric
        // strings and at least as long as each other.
        for (int i = 0; i < colorNames.length; i++) {
            if (selectedColor == Long.decode(colorNames[i]).intValue()) {
                selectedColor = Long.decode(colorValues[i]).intValue();
                break;
            }
        }
        originalColor = selectedColor;

        // gradient bar
        int left5 = textMargin;
        int top6a = textY2 + (int) (29.0f * density * scale);
        int right3 = (int) (left5 + 271.0f * density * scale);
        int bottom3 = (int) (top6a + 4.0f * density * scale);
        gradientRect = new Rect(left5, top6a, right3, bottom3);
        // Divides the bar into nine equal segments, one between each pair of neighbouring stops.
        segmentWidth = (float) (gradientRect.right - gradientRect.left) / (gradientColors.length - 1);
        swatchTextSize = 12.0f * density * scale;
        // colorToPosition returns an offset from the bar's left edge, so the left edge is added to
        // get the absolute thumb x.
        gradientOffset = colorToPosition(selectedColor) + gradientRect.left;
        switchLabelTextSize = 16.0f * density * scale;
        hintTextSize = 12.0f * density * scale;
        mainSwitchOn = SettingManager.getInstance(context).isMainSwitchOn();
        originalMainSwitch = mainSwitchOn;
        iconDrawable = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(13));
        mainSwitchSize = (int) (20.0f * density * scale);
        int switchGap = (int) (21.0f * density * scale);
        // The switch is right-aligned with the gradient bar, 21 dp below the second divider, and
        // its label baseline is centered on it.
        int switchLeft = right3 - mainSwitchSize;
        int switchTop = switchGap + bottom6;
        int switchBottom = mainSwitchSize + switchTop;
        mainSwitchRect = new Rect(switchLeft, switchTop, right3, switchBottom);
        paint.setTextSize(switchLabelTextSize);
        switchLabelX = textMargin;
        switchLabelY = (int) baselineFor(paint, (switchTop + switchBottom) * 0.5f);
        int hintGap = (int) (21.0f * density * scale);
        paint.setTextSize(hintTextSize);
        hintX = textMargin;
        // Centers the hint text so its bottom sits 21 dp above the divider at 310 dp.
        hintY = (int) baselineFor(paint, top7 - hintGap - fontHeight(paint) / 2.0);
    }

    /**
     * Lays out the single-toggle page: a 2 px divider at 94 dp, a title and an on/off label in the
     * band above it, and a full-width OK button centered in the space below it.
     */
    private void layoutCandidateSet() {
        int x1 = (int) (density * 40.0f * 0.5 * scale);
        int top = (int) (94.0f * density * scale);
        int right = (int) (280.0f * density * scale) + x1;
        int bottom = top + 2;
        dividerRect4 = new Rect(x1, top, right, bottom);
        int buttonLeft = textMargin;
        // The button is centered between the divider and the panel bottom, then raised 4 px. With
        // density 1 and scale 1: (160 − 96 − 40)/2 + 96 − 4 = 104, so it spans 104 to 144.
        int buttonTop = (panelHeight - bottom - (int) (density * 40.0f * scale)) / 2 + bottom - 4;
        int buttonRight = panelWidth - textMargin;
        int buttonBottom = (int) (density * 40.0f * scale) + buttonTop;
        okButtonRect = new Rect(buttonLeft, buttonTop, buttonRight, buttonBottom);
        candidateTitleTextSize = 24.0f * density * scale;
        paint.setTextSize(candidateTitleTextSize);
        candidateSwitch = SettingManager.getInstance(context).isCandidateSwitchOn();
        candidateTextX = textMargin;
        // Centers the title's text box in the band from y 10 to the divider top. Subtracting
        // fm.top, which is negative, turns the box's top into a baseline.
        candidateTextY2 = (int) ((top - 10 - fontHeight(paint)) / 2.0 + 10.0 - paint.getFontMetricsInt().top);
        buttonTextSize = 16.0f * density * scale;
        paint.setTextSize(buttonTextSize);
        // Right-aligns the state label against textMargin using the width of the on label. The off
        // label is drawn at the same x.
        candidateTextX2 = (int) (panelWidth - textMargin - paint.measureText("开启"));
        candidateStateY = (int) ((top - 10 - fontHeight(paint)) / 2.0 + 10.0 - paint.getFontMetricsInt().top);
        switchIconGap = (int) (8.0f * density * scale);
        toggleIcon = SkinColorUtils.applyToDrawable(settingsImages.getDrawable(13));
        switchIconSize = (int) (20.0f * density * scale);
        int left44 = candidateTextX2 - switchIconSize - switchIconGap;
        // Centers the 20 dp toggle icon in the same band and places it switchIconGap to the left
        // of the state label.
        int toggleTop = (top - 10 - switchIconSize) / 2 + 10;
        toggleRect = new Rect(left44, toggleTop, switchIconSize + left44, switchIconSize + toggleTop);
    }

    public void setPopupWindow(PopupWindow popupWindow2) {
        this.popupWindow = popupWindow2;
    }

    public void setCandidateId(int id) {
        this.candidateId = id;
    }

    /**
     * Takes the requested size exactly only when it equals the panel size, for example when the
     * hosting window is sized from getPanelWidth and getPanelHeight. Any other spec falls back to
     * View's default measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width == panelWidth && height == panelHeight) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Called by the observed object. A CandidateCoordinator source supplies the latest skin
     * images. Layout is rebuilt on every notification, including ones from other Observables.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof CandidateCoordinator) {
            // Skin item 19 only decides whether the images are replaced. The images themselves
            // come from getSettingsImages.
            applySettingsImages(((CandidateCoordinator) observable).getSkinItem(19), ((CandidateCoordinator) observable).getSettingsImages());
        }
        
        initLayout();
    }

    /**
     * Keeps the previous images when the skin item is null. Otherwise it stores the new set and
     * asks for a redraw and a fresh measure.
     */
    private void applySettingsImages(SkinItem skinItem, SettingsImages newSettingsImage) {
        if (skinItem != null) {
            settingsImages = newSettingsImage;
            logDebug("mSettingsImage == null ?=" + (settingsImages == null));
            invalidate();
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All drawing goes through drawMode, which paints the background first and then the page
        // for the current mode.
        drawMode(canvas, mode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        
        // DOWN picks the part under the finger. MOVE updates slider values live. UP finishes any
        // toggles and taps, and saves only when the touch began on the OK button.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedPart = findPressedPart(mode, x, y);
                // Only the OK button shows a held state. Other parts show pressed looks through
                // touchActive in the draw methods.
                if (pressedPart == 0) {
                    pressedHighlight = 1;
                }
                touchActive = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedPart == 0) {
                    pressedHighlight = 1;
                }
                switch (mode) {
                    case 0:// drag on the text size slider
                        if (pressedPart == 1 || pressedPart == 7) {
                            // Truncating division turns the distance from the slider's left edge
                            // into an index. With a 70 px step, a touch 150 px in gives index 2.
                            // Touches left of the slider give a negative value, which the next
                            // lines clamp to 0.
                            mPrefsTextSizePosition = (int) ((x - sliderRect.left) / sliderStep);
                            
                            if (mPrefsTextSizePosition >= CandidateCoordinator.textSizeValues.length) {
                                mPrefsTextSizePosition = CandidateCoordinator.textSizeValues.length - 1;
                            } else if (mPrefsTextSizePosition < 0) {
                                mPrefsTextSizePosition = 0;
                            }    
                        }
                        break;
                    case 1:// drag on the line width slider or the color gradient
                        if (pressedPart == 4 || pressedPart == 8) {
                            // Same conversion for line width: with 42 px per level, a touch 200 px
                            // in gives level 4. The result is clamped to 0 to 10.
                            lineWidthLevel = (int) ((x - sliderRect2.left) / letterSpacingByCount);
                            if (lineWidthLevel > 10) {
                                lineWidthLevel = 10;
                            } else if (lineWidthLevel < 0) {
                                lineWidthLevel = 0;
                            }
                        }
                        if (pressedPart == 3 || pressedPart == 9) {
                            // The thumb follows the finger directly. The color is taken from the
                            // clamped offset relative to the bar's left edge.
                            gradientOffset = x;
                            if (gradientOffset >= gradientRect.right) {
                                gradientOffset = gradientRect.right;
                                selectedColor = colorAtPosition(gradientColors, gradientOffset - gradientRect.left);
                            } else if (x < gradientRect.left) {
                                gradientOffset = gradientRect.left;
                                selectedColor = colorAtPosition(gradientColors, gradientOffset - gradientRect.left);
                            } else {
                                selectedColor = colorAtPosition(gradientColors, gradientOffset - gradientRect.left);
                            }
                        }
                        break;
                    case 2:// drag on the cell width sliders, values between 0 and 50
                        // A row's slider responds only while that row's switch is on. The value is
                        // clamped to 0 to 50, so with 10 px steps a touch 523 px in gives 52,
                        // which becomes 50.
                        if (switchA && (pressedPart == 19 || pressedPart == 17)) {
                            int i = (int) ((x - sliderRect3.left) / stepWidth1);
                            value1 = i < 50 ? (i < 0 ? 0 : i) : 50;
                        } else if (switchB && (pressedPart == 20 || pressedPart == 18)) {
                            int i = (int) ((x - sliderRect4.left) / stepWidth2);
                            value2 = i < 50 ? (i < 0 ? 0 : i) : 50;
                        }
                        break;
                    default:
                        break;
                }
                // Redraws after every move, because thumb and swatch positions are rebuilt during
                // drawing.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchActive = false;
                switch (mode) {
                    case 0:// tap or drag on the text size slider, or reset to the default
                        // Repeats the MOVE conversion so that a tap on the bar without any drag
                        // also sets the index.
                        if (pressedPart == 1 || pressedPart == 7) {
                            mPrefsTextSizePosition = (int) ((x - sliderRect.left) / sliderStep);
                            
                            if (mPrefsTextSizePosition >= CandidateCoordinator.textSizeValues.length) {
                                mPrefsTextSizePosition = CandidateCoordinator.textSizeValues.length - 1;
                            } else if (mPrefsTextSizePosition < 0) {
                                mPrefsTextSizePosition = 0;
                            }
                        } else if (pressedPart == 2) {
                            // The reset label sets the fixed index 4, so textSizeValues must have
                            // at least five entries.
                            mPrefsTextSizePosition = 4;
                        }
                        break;
                    case 1:// tap or drag to modify the line width and color
                        if (pressedPart == 4 || pressedPart == 8) {
                            lineWidthLevel = (int) ((x - sliderRect2.left) / letterSpacingByCount);
                            if (lineWidthLevel > 10) {
                                lineWidthLevel = 10;
                            } else if (lineWidthLevel < 0) {
                                lineWidthLevel = 0;
                            }
                        } else if (pressedPart == 5) {
                            // Resetting line width also marks the width as custom in
                            // SettingManager, straight away and before any save.
                            lineWidthLevel = 5;
                            SettingManager.getInstance(context).setLineWidthCustom(true);
                        }
                        if (pressedPart == 3 || pressedPart == 9) {
                            gradientOffset = x;
                            if (gradientOffset > gradientRect.right) {
                                gradientOffset = gradientRect.right;
                                selectedColor = colorAtPosition(gradientColors, gradientOffset - gradientRect.left);
                            } else if (x < gradientRect.left) {
                                gradientOffset = gradientRect.left;
                                selectedColor = colorAtPosition(gradientColors, gradientOffset - gradientRect.left);
                            } else {
                                selectedColor = colorAtPosition(gradientColors, gradientOffset - gradientRect.left);
                            }
                        } else if (pressedPart == 6) {
                            // Resetting color picks opaque black and moves the thumb to where
                            // colorToPosition places black, seven segments in.
                            selectedColor = Long.decode("0xFF000000").intValue();
                            gradientOffset = colorToPosition(selectedColor) + gradientRect.left;
                        }                
                        if (pressedPart == 13) {
                            mainSwitchOn = !mainSwitchOn;
                        }
                        break;
                    case 2:// toggle the switches or set the cell widths, values between 0 and 50
                        // The switch toggles are checked before the sliders, so a tap on a switch
                        // never also moves a slider.
                        if (pressedPart == 15) {
                            switchA = !switchA;
                        } else if (pressedPart == 16) {
                            switchB = !switchB;
                        } else if (switchA && (pressedPart == 19 || pressedPart == 17)) {
                            int i = (int) ((x - sliderRect3.left) / stepWidth1);
                            value1 = i < 50 ? (i < 0 ? 0 : i) : 50;
                        } else if (switchB && (pressedPart == 20 || pressedPart == 18)) {
                            int i = (int) ((x - sliderRect4.left) / stepWidth2);
                            value2 = i < 50 ? (i < 0 ? 0 : i) : 50;
                        }
                        break;
                    case 3:// candidate switch
                        if (pressedPart == 14) {
                            candidateSwitch = !candidateSwitch;
                        }
                        break;
                    default:
                        break;
                }
                
                // Saving depends only on the part recorded at DOWN, so releasing the finger after
                // dragging it off the button still saves. Any other touch leaves the values
                // unsaved.
                if (pressedPart == 0) {
                    pressedHighlight = 0;
                    saveSettings(mode);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Hit-tests the mode's controls in a fixed order, with a different slop for each control, and
     * falls back to the OK button. Overlapping areas go to the first match, for example a thumb
     * before its bar. Thumb and hotspot rectangles come from the last draw.
     */
    private int findPressedPart(int mode, float x, float y) {
        int touchPadding = 10;
        switch (mode) {
            case 0:
                // Thumbs get 30 px of slop on every side, so they win over the bar and the reset
                // label they overlap.
                if (containsPoint(thumbRect1, x, y, 30, 30)) {
                    return 1;// text size slider thumb
                } else if (containsPoint(helpRect, x, y, 15, 15)) {
                    return 2;// reset to default size
                } else if (containsPoint(sliderRect, x, y, 10, touchPadding * 2)) {
                    return 7;// text size slider bar
                }
                break;
            case 1:
                if (containsPoint(thumbRect2, x, y, touchPadding * 2, touchPadding + 5)) {
                    return 4;// slide to change line width
                } else if (containsPoint(labelRect2, x, y, touchPadding, touchPadding)) {
                    return 5;// reset line width
                } else if (containsPoint(labelRect3, x, y, touchPadding, touchPadding)) {
                    return 6;// reset color to black
                } else if (containsPoint(sliderRect2, x, y, touchPadding, touchPadding * 2)) {
                    return 8;// slide to change line width
                } else if (containsPoint(gradientThumbRect, x, y, touchPadding * 2, touchPadding)) {
                    return 3;// slide color thumb to select color value
                } else if (containsPoint(gradientRect, x, y, touchPadding, touchPadding * 2)) {
                    return 9;// slide to select color
                } else if (containsPoint(mainSwitchRect, x, y, touchPadding, touchPadding)) {
                    return 13;// main switch
                }
                break;
            case 2:
                if (containsPoint(thumbRect4, x, y, 30, 30)) {
                    return 19;
                } else if (containsPoint(sliderRect3, x, y, 10, touchPadding * 2)) {
                    return 17;
                } else if (containsPoint(sliderRect5, x, y, 30, 30)) {
                    return 15;
                } else if (containsPoint(thumbRect5, x, y, 30, 30)) {
                    return 20;
                } else if (containsPoint(sliderRect4, x, y, 10, touchPadding * 2)) {
                    return 18;
                } else if (containsPoint(sliderRect6, x, y, 30, 30)) {
                    return 16;
                }
                break;
            case 3:
                if (containsPoint(toggleRect, x, y, 10, 10)) {
                    return 14;
                }
                break;
            default:
                break;
        }
        // Checked after the mode's controls, so a control that overlaps the button's 10 px slop
        // takes priority.
        if (containsPoint(okButtonRect, x, y, 10, 10)) {
            return 0;// ok button
        }
        return -1;// nothing
    }

    /**
     * Grows the rectangle by the given padding on each side and tests with strict bounds, so a
     * point exactly on the grown edge misses. A null rectangle never matches.
     */
    private boolean containsPoint(Rect rect, float x, float y, int paddingLeftRight, int paddingTopBottom) {
        if (rect != null &&
                x > rect.left - paddingLeftRight && x < rect.right + paddingLeftRight &&
                y > rect.top - paddingTopBottom && y < rect.bottom + paddingTopBottom) {
            return true;
        }
        return false;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public int getPanelWidth() {
        return panelWidth;
    }

    /**
     * The background is always drawn first, so each page paints over a filled panel.
     */
    private void drawMode(Canvas canvas, int mode) {
        drawBackground(canvas);
        switch (mode) {
            case 0:
                drawTextSizePage(canvas);
                break;
            case 1:
                drawColorPage(canvas);
                break;
            case 2:
                drawSwitchPage(canvas);
                break;
            case 3:
                drawCandidatePage(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the state before the bounds so that a state-list drawable picks its image, then draws
     * the skin-adjusted result. A null drawable is skipped.
     */
    private void drawDrawable(Canvas canvas, Drawable drawable, int[] state, Rect bounds) {
        if (drawable != null) {
            drawable.setState(state);
            drawable.setBounds(bounds);
            SkinColorUtils.applyToDrawable(drawable).draw(canvas);
        }
    }

    /**
     * Fills the whole panel with the skin's background color drawable.
     */
    private void drawBackground(Canvas canvas) {
        Rect rect = new Rect(0, 0, panelWidth, panelHeight);
        if (defaultBackgroundDrawable != null) {
            defaultBackgroundDrawable.setBounds(rect);
            defaultBackgroundDrawable.draw(canvas);
        }
    }

    /**
     * Draws at the title text size. The color set last, the raw resource color, replaces the
     * skin-adjusted textColor set just before it.
     */
    private void drawText(Canvas canvas, String text, int x, int y) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(2131558676));
        
        if (textPaint != null && canvas != null && text != null) {
            canvas.drawText(text, x, y, textPaint);
        }
    }

    /**
     * Draws the button drawable, then centers the label: x = left + (width − text width)/2, and
     * the baseline = top + (height − font height)/2 − fm.top. Nothing is drawn when either the
     * drawable or the text is null.
     */
    private void drawLabeledButton(Canvas canvas, Paint paint2, Rect bounds, int[] state, Drawable drawable, String text) {
        if (drawable != null && text != null) {
            drawable.setState(state);
            drawable.setBounds(bounds);
            SkinColorUtils.applyToDrawable(drawable).draw(canvas);
            paint2.setTextSize(buttonLabelTextSize);
            paint2.setColor(defaultColor);
            paint2.setAntiAlias(true);
            int width = (int) paint2.measureText(text, 0, text.length());
            int left = bounds.left;
            canvas.drawText(text, (bounds.right - bounds.left - width) / 2 + left,
                    (float) (bounds.top + (bounds.bottom - bounds.top - fontHeight(paint2)) / 2.0 - getFontTop(paint2)), paint2);
        }
    }

    /**
     * Plays a key click, writes the current mode's values to storage and the IME, then dismisses
     * the popup. It runs only from an OK release.
     */
    private void saveSettings(int mode) {
        if (SogouIME.instance != null) {
            SogouIME.instance.playKeyClick(0);
        }
        switch (mode) {
            case 0:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor edit = prefs.edit();
                // Text size is saved as the slider index. The size value applied to skin item 1 is
                // looked up from textSizeValues and then stored through CandidateCoordinator.save.
                edit.putInt(context.getString(2131167712), mPrefsTextSizePosition);
                edit.commit();
                // computedTextSize comes from the last computeTextSize call during drawing, so it
                // matches the size that was last shown.
                FontLoader.savedTextSize = computedTextSize;
                CandidateCoordinator.getInstance(getContext()).getSkinItem(1).setValue(CandidateCoordinator.textSizeValues[mPrefsTextSizePosition]);
                CandidateCoordinator.getInstance(context).save();
                break;
            case 1:
                SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor edit2 = prefs2.edit();
                // Each statistics counter is bumped only when its value differs from what was
                // loaded at layout time.
                if (initialLineWidth != lineWidthLevel) {
                    StatisticsData.getInstance(context).lineWidthChangeCount++;
                }
                if (originalColor != selectedColor) {
                    StatisticsData.getInstance(context).colorChangeCount++;
                }
                if (originalMainSwitch != mainSwitchOn) {
                    StatisticsData.getInstance(context).mainSwitchChangeCount++;
                }
                edit2.putInt(context.getString(2131167417), lineWidthLevel);
                // The color is stored as a signed decimal string, which Long.decode reads back in
                // layoutColorSelMenu.
                edit2.putString(context.getResources().getString(2131167393), "" + selectedColor);
                edit2.putBoolean(context.getString(2131167408), mainSwitchOn);
                edit2.commit();
                SogouIME.instance.setGestureScale(lineWidthLevel);
                SogouIME.instance.setGestureLevel(selectedColor);
                SogouIME.instance.setComposingFlag(mainSwitchOn);
                break;
            case 2:
                if (value1 != -1) {
                    // The change count compares against the stored value before it is overwritten
                    // by the set call below.
                    if (value1 != SettingManager.getInstance(context).getValue1()) {
                        StatisticsData.getInstance(context).value1ChangeCount++;
                    }
                    SettingManager.getInstance(context).setValue1(value1);
                }
                if (value2 != -1) {
                    if (value2 != SettingManager.getInstance(context).getValue2()) {
                        StatisticsData.getInstance(context).value2ChangeCount++;
                    }
                    SettingManager.getInstance(context).setValue2(value2);
                }
                
                // Reads the values back from SettingManager and passes those to the IME, not the
                // local fields.
                int v1 = SettingManager.getInstance(context).getValue1();
                int v2 = SettingManager.getInstance(context).getValue2();
                SogouIME.instance.setDisplayMode(v1);
                SogouIME.instance.setCandidateSize(v2);
                SettingManager.getInstance(context).setSwitchB(switchB);
                SettingManager.getInstance(context).setSwitchA(switchA);
                break;
            case 3:
                SettingManager.getInstance(context).setCandidateSwitch(candidateSwitch);
                SogouIME.instance.setCompletionEnabled(candidateSwitch);
                // Turning the toggle off also hides the candidates and refreshes the candidate
                // view.
                if (!candidateSwitch) {
                    SogouIME.instance.hideAndRefresh();
                    SogouIME.instance.refreshCandidateView();
                }
                break;
            default:
                break;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Draws a drawable in the given state and bounds. The Paint argument is not used for drawing.
     */
    private void drawButton(Canvas canvas, Paint paint2, Rect bounds, int[] state, Drawable drawable) {
        if (drawable != null) {
            drawable.setState(state);
            drawable.setBounds(bounds);
            SkinColorUtils.applyToDrawable(drawable).draw(canvas);
        }
    }

    // computes the sample text size for the selected position and keeps the unscaled size for saving
    private int computeTextSize() {
        // Reads the base size from skin item 1 and multiplies the chosen table value by the
        // candidate container's scale before handing it to FontLoader.
        SkinItem textSizeItem = CandidateCoordinator.getInstance(getContext()).getSkinItem(1);
        double textSize = CandidateCoordinator.textSizeValues[mPrefsTextSizePosition];
        int baseValue = textSizeItem.getSizeInfo().baseSize;
        computedTextSize = FontLoader.computeFontSize(baseValue, (int) (textSize * SogouIME.instance.getCandidateContainer().getScale()));
        return scaleValue(computedTextSize, baseValue);
    }

    /**
     * Rescales value from FontLoader's reference size to baseSize, rounding half up: 30 × 40 / 60
     * + 0.5 = 20.5, which becomes 20. When the reference size is 0 it returns baseSize unchanged,
     * which avoids dividing by zero.
     */
    public int scaleValue(int value, int baseSize) {
        if (FontLoader.referenceSize != 0) {
            return (int) ((float) value * baseSize / FontLoader.referenceSize + 0.5);
        }
        return baseSize;
    }

    // mode 0 text size slider
    private void drawTextSizePage(Canvas canvas) {
        Resources resources = context.getResources();
        drawText(canvas, resources.getString(2131166249), titleX2, titleBaseline);
        // frame icon
        drawDrawable(canvas, frameIcon, getStateForIndex(0), iconRect);
        // divider below the title
        drawButton(canvas, paint, dividerRect, getStateForIndex(0), dividerDrawable);
        // ok button
        drawLabeledButton(canvas, paint, okButtonRect, getStateForIndex(pressedHighlight), backIcon, resources.getString(2131166246));
        
        // The sample text size follows the slider on each redraw, which gives a live preview while
        // dragging.
        paint.setTextSize(computeTextSize());
        paint.setColor(titleColor);
        float width3 = paint.measureText(resources.getString(2131166247));
        float x = (panelWidth - 5.0f * density - width3) / 2.0f;
        int y2 = (int) (titleY + fontAscentHeight(paint) / 2.0);
        canvas.drawText(resources.getString(2131166247), x, y2, paint);
        paint.setTextSize(labelTextSize2);
        paint.setColor(labelColor);
        valueBaselineY = (int) (sliderRect.top + (sliderRect.bottom - sliderRect.top - fontHeight(paint)) / 2.0 - getFontTop(paint));
        canvas.drawText(resources.getString(2131166250), textMargin, valueBaselineY, paint);
        drawDrawable(canvas, sliderDrawable, getStateForIndex(0), sliderRect);
        canvas.drawText(resources.getString(2131166248), valueTextX, valueBaselineY, paint);
        int i = (touchActive && pressedPart == 1 ? 3 : 0);
        // The thumb is centered horizontally on left + index × sliderStep and vertically on the
        // bar. With a 4 px bar and a 26 px thumb, its top is 11 px above the bar top.
        int thumbLeft = sliderRect.left + mPrefsTextSizePosition * sliderStep - thumbSize / 2;
        int thumbTop = sliderRect.top - (thumbSize / 2 - (sliderRect.bottom - sliderRect.top) / 2);
        int thumbRight = thumbSize + thumbLeft;
        int thumbBottom = thumbSize + thumbTop;
        thumbRect1 = new Rect(thumbLeft, thumbTop, thumbRight, thumbBottom);
        // The fill image runs from the slider's left edge to the thumb's center.
        Rect imageRect7a = new Rect(sliderRect.left, sliderRect.top, (int) ((thumbLeft + thumbRight) * 0.5f), sliderRect.bottom);
        drawDrawable(canvas, iconLeft, getStateForIndex(0), imageRect7a);
        drawDrawable(canvas, iconRight, getStateForIndex(i), thumbRect1);
        // The reset label is shaded while a touch that began on it is down.
        if (touchActive && pressedPart == 2) {
            paint.setColor(SkinColorUtils.shadeColor(dividerColor));
        } else {
            paint.setColor(dividerColor);
        }
        paint.setTextSize(tinyTextSize);
        // The reset label's baseline sits 24 dp above the OK button, with the descent subtracted
        // so its descenders clear that gap.
        float bottomY = okButtonRect.top - 24.0f * density * scale - paint.getFontMetrics().descent;
        canvas.drawText(context.getString(2131166265), textMargin, bottomY, paint);
        helpRect = new Rect(textMargin, (int) (bottomY - fontHeight(paint)), (int) (textMargin + paint.measureText(context.getString(2131166265))), (int) bottomY);
    }

    // mode 1 line width and color
    private void drawColorPage(Canvas canvas) {
        // State index 3 selects the pressed state set, used for the gradient thumb while it is
        // dragged.
        int pressedState = 3;
        Resources resources = context.getResources();
        drawText(canvas, resources.getString(2131166252), titleX2, titleBaseline);
        drawDrawable(canvas, frameIcon, getStateForIndex(0), iconRect);
        drawButton(canvas, paint, dividerRect, getStateForIndex(0), dividerDrawable);
        drawLabeledButton(canvas, paint, okButtonRect, getStateForIndex(pressedHighlight), backIcon, resources.getString(2131166246));
        drawDrawable(canvas, frameIcon, getStateForIndex(0), iconRect);
        paint.setTextSize(textSize2);
        paint.setColor(accentTextColor);
        canvas.drawText(resources.getString(2131166271), titleX, subTitleBaseline, paint);
        paint.setTextSize(labelTextSize2);
        paint.setColor(labelColor);
        // In the normal branch the sample line's stroke width in pixels equals the level, from 0
        // to 10.
        paint.setStrokeWidth(lineWidthLevel);
        // This branch uses the scaled stroke formula instead, halved when hwScreenMode is false.
        if (drawLineSpecial) {
            strokeWidth = (float) (1.85 + 0.315 * lineWidthLevel) * (baseStroke * density);
            if (!hwScreenMode) {
                strokeWidth /= 2.0f;
            }
            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(lineStartX, lineStartY, lineStartX + lineLengthPx, lineStartY, paint);
        } else {
            canvas.drawLine(lineStartX, lineStartY, lineStartX + lineLengthPx, lineStartY, paint);
        }
        paint.setStrokeWidth(lineWidthLevel);
        paint.setTextSize(labelTextSize2);
        paint.setColor(labelColor);
        row2Baseline = (int) (sliderRect2.top + (sliderRect2.bottom - sliderRect2.top - fontHeight(paint)) / 2.0 - getFontTop(paint));
        canvas.drawText(resources.getString(2131166270), sliderLabelX, row2Baseline, paint);
        drawDrawable(canvas, iconA, getStateForIndex(0), sliderRect2);
        canvas.drawText(resources.getString(2131166269), valueX, row2Baseline, paint);
        int i = (touchActive && pressedPart == 4 ? 3 : 0);
        
        // Line-width thumb: centered on left + level × letterSpacingByCount and vertically on the
        // 4 dp bar. The fill image runs to its center.
        int thumbLeft = sliderRect2.left + lineWidthLevel * letterSpacingByCount - knobSize / 2;
        int thumbTop = sliderRect2.top - (knobSize / 2 - (sliderRect2.bottom - sliderRect2.top) / 2);
        int thumbRight = knobSize + thumbLeft;
        int thumbBottom = knobSize + thumbTop;
        thumbRect2 = new Rect(thumbLeft, thumbTop, thumbRight, thumbBottom);
        Rect imageRect7b = new Rect(sliderRect2.left, sliderRect2.top, (int) ((thumbLeft + thumbRight) * 0.5f), sliderRect2.bottom);
        drawDrawable(canvas, iconD, getStateForIndex(0), imageRect7b);
        drawDrawable(canvas, iconB, getStateForIndex(i), thumbRect2);

        paint.setColor(dividerColor);
        paint.setTextSize(tinyTextSize);
        canvas.drawText(context.getString(2131166265), labelRightX, labelRightBaseline, paint);
        // Builds the hit rectangle for the line-width reset label (part 5), padded by
        // letterSpacing on each side, from the baseline and measured text width.
        int customLeft = labelRightX - letterSpacing;
        int customTop = (int) (labelRightBaseline - fontHeight(paint) - letterSpacing);
        int customRight = (int) (customLeft + paint.measureText(context.getString(2131166265)) + letterSpacing);
        int customBottom = labelRightBaseline - letterSpacing;
        labelRect2 = new Rect(customLeft, customTop, customRight, customBottom);

        drawButton(canvas, paint, sliderTrackRect, getStateForIndex(0), dividerDrawable);
        paint.setTextSize(textSize2);
        paint.setColor(accentTextColor);
        canvas.drawText(resources.getString(2131166267), textX2, textY2, paint);

        paint.setColor(dividerColor);
        paint.setTextSize(tinyTextSize);
        canvas.drawText(context.getString(2131166265), rightX, rightY, paint);
        // Hit rectangle for the color reset label (part 6), rebuilt on each draw from the second
        // label's baseline.
        labelRect3 = new Rect(rightX - letterSpacing, (int) (rightY - fontHeight(paint) - letterSpacing), (int) (customLeft + paint.measureText(context.getString(2131166265)) + letterSpacing), rightY - letterSpacing);
            
        paint.setTextSize(swatchTextSize);
        paint.setColor(selectedColor);
        canvas.drawRect(lineRect, paint);

        Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStrokeWidth(5.0f);
        // With null positions the stops are spaced evenly from left to right, which matches the
        // segment math in colorAtPosition and colorToPosition.
        gradientShader = new LinearGradient(gradientRect.left, 0.0f, gradientRect.right, 0.0f, gradientColors, null, Shader.TileMode.MIRROR);
        gradientPaint.setShader(gradientShader);
        canvas.drawRoundRect(new RectF(gradientRect), 4.0f * density * scale / 3.0f, 4.0f * density * scale / 3.0f, gradientPaint);

        int statePosition = (!touchActive || pressedPart != 3 ? 0 : pressedState);
        // The color thumb is centered on gradientOffset horizontally and on the bar vertically.
        int gradientThumbLeft = (int) (gradientOffset - knobSize / 2);
        int gradientThumbTop = gradientRect.top - (knobSize / 2 - (gradientRect.bottom - gradientRect.top) / 2);
        gradientThumbRect = new Rect(gradientThumbLeft, gradientThumbTop, knobSize + gradientThumbLeft, knobSize + gradientThumbTop);
        drawDrawable(canvas, iconC, getStateForIndex(statePosition), gradientThumbRect);

        drawButton(canvas, paint, dividerRect2, getStateForIndex(0), dividerDrawable);
    }

    // mode 2 switches and cell widths
    private void drawSwitchPage(Canvas canvas) {
        Resources resources = context.getResources();
        
        drawText(canvas, resources.getString(2131166253), titleX2, titleBaseline);
        drawDrawable(canvas, frameIcon, getStateForIndex(0), iconRect);
        drawButton(canvas, paint, dividerRect, getStateForIndex(0), dividerDrawable);
        
        drawButton(canvas, paint, dividerRect3, getStateForIndex(0), dividerDrawable);
        
        drawButton(canvas, paint, dividerRect4, getStateForIndex(0), dividerDrawable);
        
        drawLabeledButton(canvas, paint, okButtonRect, getStateForIndex(pressedHighlight), backIcon, resources.getString(2131166246));

        String rowLabel1 = resources.getString(2131166263);
        String rowLabel3 = resources.getString(2131166264);
        String rowLabel2 = resources.getString(2131166258);
        String rowLabel4 = resources.getString(2131166259);
        
        paint.setTextSize(smallTextSize);
        paint.setAntiAlias(true);
        paint.setColor(accentColor);
        canvas.drawText(rowLabel1, textStartX, titleBaseline2, paint);
        canvas.drawText(rowLabel2, textStartX, baseline2, paint);
        paint.setTextSize(largeTextSize);
        paint.setAntiAlias(true);
        paint.setColor(accentColor);
        canvas.drawText(rowLabel3, textStartX, subBaseline1, paint);
        canvas.drawText(rowLabel4, textStartX, subBaseline2, paint);
        // The switch image shows the checked state set when on and the normal set when off.
        if (switchA) {
            drawDrawable(canvas, switchTrackOn, getStateForIndex(1), sliderRect5);
        } else { 
            drawDrawable(canvas, switchTrackOn, getStateForIndex(0), sliderRect5);
        }
        int statesStartA;
        int statesEndsA;
        if (!switchA) {
            statesStartA = 2;
            statesEndsA = 2;
        } else if (switchA && touchActive && pressedPart == 19) {
            statesStartA = 0;
            statesEndsA = 3;
        } else {
            statesStartA = 0;
            statesEndsA = 0;
        }
        // Thumb x = bar left + value × step − half the knob. With 10 px steps, value 25 and a 26
        // px knob, that is left + 237.
        int thumbLeft = sliderRect3.left + value1 * stepWidth1 - switchKnobSize / 2;
        int thumbTop = sliderRect3.top - (switchKnobSize / 2 - (sliderRect3.bottom - sliderRect3.top) / 2);
        int thumbRight = switchKnobSize + thumbLeft;
        int thumbBottom = switchKnobSize + thumbTop;
        thumbRect4 = new Rect(thumbLeft, thumbTop, thumbRight, thumbBottom);
        Rect imageRectB = new Rect(sliderRect3.left, sliderRect3.top, (int) ((thumbLeft + thumbRight) * 0.5f), sliderRect3.bottom);
        drawDrawable(canvas, plusIcon, getStateForIndex(statesStartA), controlRect2);
        drawDrawable(canvas, minusIcon, getStateForIndex(statesStartA), controlRect3);
        drawDrawable(canvas, thumbIcon1, getStateForIndex(statesStartA), sliderRect3);
        drawDrawable(canvas, thumbIcon3, getStateForIndex(statesStartA), imageRectB);
        drawDrawable(canvas, thumbIcon6, getStateForIndex(statesEndsA), thumbRect4);
        
        if (switchB) {
            drawDrawable(canvas, switchTrackOff, getStateForIndex(1), sliderRect6);
        } else { 
            drawDrawable(canvas, switchTrackOff, getStateForIndex(0), sliderRect6);
        }
        int statesStartB;
        int statesEndsB;
        if (!switchB) {
            statesStartB = 2;
            statesEndsB = 2;
        } else {
            statesStartB = 0;
            // The thumb shows the pressed state only while a touch that began on it is down and
            // the switch is on.
            statesEndsB = switchB && touchActive && pressedPart == 20 ? 3 : 0;
        }
        
        int thumbLeft2 = sliderRect4.left + value2 * stepWidth2 - switchKnobSize / 2;
        int thumbTop2 = sliderRect4.top - (switchKnobSize / 2 - (sliderRect4.bottom - sliderRect4.top) / 2);
        int thumbRight2 = switchKnobSize + thumbLeft2;
        int thumbBottom2 = switchKnobSize + thumbTop2;
        thumbRect5 = new Rect(thumbLeft2, thumbTop2, thumbRight2, thumbBottom2);
        Rect imageRectC = new Rect(sliderRect4.left, sliderRect4.top, (int) ((thumbLeft2 + thumbRight2) * 0.5f), sliderRect4.bottom);
        drawDrawable(canvas, plusIcon2, getStateForIndex(statesStartB), controlRect4);
        drawDrawable(canvas, minusIcon2, getStateForIndex(statesStartB), controlRect5);
        drawDrawable(canvas, thumbIcon2, getStateForIndex(statesStartB), sliderRect4);
        drawDrawable(canvas, thumbIcon4, getStateForIndex(statesStartB), imageRectC);
        drawDrawable(canvas, thumbIcon5, getStateForIndex(statesEndsB), thumbRect5);
    }

    // mode 3 candidate switch
    private void drawCandidatePage(Canvas canvas) {
        Resources resources = context.getResources();
        drawButton(canvas, paint, dividerRect4, getStateForIndex(0), dividerDrawable);
        drawLabeledButton(canvas, paint, okButtonRect, getStateForIndex(pressedHighlight), backIcon, resources.getString(2131166246));
        
        paint.setTextSize(candidateTitleTextSize);
        paint.setColor(accentTextColor);
        canvas.drawText("搜索候选", candidateTextX, candidateTextY2, paint);
        paint.setTextSize(buttonTextSize);
        if (candidateSwitch) {
            canvas.drawText("开启", candidateTextX2, candidateStateY, paint);
            drawDrawable(canvas, toggleIcon, getStateForIndex(1), toggleRect);
        } else {
            canvas.drawText("关闭", candidateTextX2, candidateStateY, paint);
            drawDrawable(canvas, toggleIcon, getStateForIndex(0), toggleRect);
        }
    }

    // interpolates the gradient color at the given offset on the gradient bar
    private int colorAtPosition(int[] gradientColors2, float i) {
        int color = 0;
        float p = (i / (271.0f * density * scale));
        if (p < 0) {
            color = gradientColors2[0];
        } else if (p >= 1.0f) {
            color = gradientColors2[gradientColors2.length - 1];
        } else {
            p *= gradientColors2.length - 1;
            int index = (int) p;
            p -= index;
            int a = interpolate(Color.alpha(gradientColors2[index]), Color.alpha(gradientColors2[index + 1]), p);
            int r = interpolate(Color.red(gradientColors2[index]), Color.red(gradientColors2[index + 1]), p);
            int g = interpolate(Color.green(gradientColors2[index]), Color.green(gradientColors2[index + 1]), p);
            int b = interpolate(Color.blue(gradientColors2[index]), Color.blue(gradientColors2[index + 1]), p);
            logDebug("==================p=" + p + ",  index=" + index + ", a=" + a + ", r=" + r + ", g=" + g + ", b=" + b + ",  Color=" + Color.argb(a, r, g, b));
            color = Color.argb(a, r, g, b);
        }
        return color;
    }

    /**
     * Linear channel blend, rounded: a + round((b − a) × p).
     */
    private int interpolate(int a, int b, float p) {
        return Math.round((b - a) * p) + a;
    }

    // maps a color back to its offset on the gradient bar
    private float colorToPosition(int color2) {
        int alpha = Color.alpha(color2);
        int red = Color.red(color2);
        int green = Color.green(color2);
        int blue = Color.blue(color2);
        logDebug("============red=" + red + ",    green=" + green + ",  blue=" + blue);
        float position;
        if (alpha == 255) {
            if (red == 255) {
                if (green == 0) {
                    return blue == 0 ? 0 : blue == 255 ? segmentWidth : segmentWidth * blue / 255.0f;
                }
                if (green != 255) {
                    // Red is full and blue is 0 while green falls from 255 to 0, so this is the
                    // yellow-to-red segment: 6 − green/255 segments.
                    return segmentWidth * (1530 - green) / 255.0f;
                }
                if (blue == 0) {
                    return 5.0f * segmentWidth;
                }
                if (blue == 255) {
                    return 8.0f * segmentWidth;
                }
            } else {
                if (red != 0) {
                    // In order these cover green to yellow (4 + red/255), grey on black to white
                    // (7 + red/255), red to black (7 − red/255), and otherwise magenta to blue (2
                    // − red/255).
                    return green == 255 ? segmentWidth * (red + 1020) / 255.0f
                            : red == green && red == blue && red != 0 ? segmentWidth * (red + 1785) / 255.0f
                            : green == 0 && blue == 0 ? segmentWidth * (1785 - red) / 255.0f : segmentWidth * (510 - red) / 255.0f;
                }
                if (green == 255) {
                    return blue == 255 ? 3.0f * segmentWidth
                            : blue == 0 ? 4.0f * segmentWidth : segmentWidth * (1020 - blue) / 255.0f;
                }
                if (green != 0) {
                    // Red is 0 with green partial: the blue-to-cyan segment, 2 + green/255.
                    return segmentWidth * (green + 510) / 255.0f;
                }
                if (blue == 255) {
                    return 2.0f * segmentWidth;
                }
                if (blue == 0) {
                    return 7.0f * segmentWidth;
                }
            }
            position = 0;
        } else {
            position = alpha == 0 ? 9.0f * segmentWidth : segmentWidth * (2295 - red) / 255.0f;
        }
        return position;
    }

    private double fontHeight(Paint paint2) {
        Paint.FontMetrics fm = paint2.getFontMetrics();
        // Full line height from the font's top to its bottom, at the Paint's current text size.
        return fm.bottom - fm.top;
    }

    private double fontAscentHeight(Paint paint2) {
        Paint.FontMetrics fm = paint2.getFontMetrics();
        // Measured from ascent to bottom, so it includes the descent as well as the ascent.
        return fm.bottom - fm.ascent;
    }

    /**
     * Returns the baseline that centers the font's top-to-bottom box on center. For example, with
     * top −40, bottom 10 and center 100: 100 − 25 + 40 = 115, so the box spans 75 to 125.
     */
    private double baselineFor(Paint paint2, double center) {
        Paint.FontMetrics fm = paint2.getFontMetrics();
        return center - (fm.bottom - fm.top) / 2.0f - fm.top;
    }

    /**
     * Maps 0 to the normal, 1 to the checked, 2 to the focused and 3 to the pressed state sets.
     * Any other index falls back to normal.
     */
    private int[] getStateForIndex(int position) {
        int[] state;
        switch (position) {
            case 0:
                state = ViewStateSets.NORMAL_STATE_SET;
                break;
            case 1:
                state = ViewStateSets.CHECKED_STATE_SET;
                break;
            case 2:
                state = ViewStateSets.FOCUSED_STATE_SET;
                break;
            case 3:
                state = ViewStateSets.PRESSED_STATE_SET;
                break;
            default:
                state = ViewStateSets.NORMAL_STATE_SET;
                break;
        }
        return state;
    }

    /**
     * The font's top metric, which is negative, so subtracting it moves a top edge down to a
     * baseline.
     */
    private double getFontTop(Paint paint2) {
        return paint2.getFontMetrics().top;
    }

    /**
     * The body is empty, so the debug strings built by callers are not written anywhere.
     */
    private void logDebug(String msg) {
    }

    /**
     * Read only in drawColorPage's scaled-stroke branch, where false halves the sample line's
     * stroke.
     */
    public void setHWScreenMode(boolean mode) {
        this.hwScreenMode = mode;
    }
}
