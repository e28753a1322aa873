package unnamed;

import android.content.Context;

/**
 * The keyboard's current font and side figures: the paddings around the keyboard, the free space
 * beside it in single-hand mode, and the candidate text sizes.
 */
public class FontLoader {
    /** How far the keys are drawn right of the view's left edge (0 without a theme offset). */
    public static int drawXOffset;
    public static int keyboardPaddingLeft;
    public static int keyboardPaddingRight;
    public static int keyboardPaddingBottom;
    public static int leftSpaceWidth;
    public static int rightSpaceWidth;
    /** The candidate text size that the settings popup saved last. */
    public static int savedTextSize;
    /** The candidate text size value at which a skin's base size applies unscaled. */
    public static int referenceSize = (int) CandidateCoordinator.textSizeValues[CandidateCoordinator.DEFAULT_TEXT_SIZE_INDEX];

    /** Single-hand mode leaves free space beside the keyboard. */
    public static boolean isSingleHandMode() {
        return leftSpaceWidth > 0 || rightSpaceWidth > 0;
    }

    /** The font size for a candidate size value; a value of 0 or less falls back to baseSize. */
    public static int computeFontSize(int baseSize, int size) {
        return size > 0 ? size : baseSize;
    }

    /** The saved candidate size differs from the default one, as after the settings were reset. */
    public static boolean needsLoad() {
        return savedTextSize != 0 && savedTextSize != referenceSize;
    }

    /** Takes the default candidate size again. */
    public static void loadFont(Context context) {
        savedTextSize = referenceSize;
    }
}
