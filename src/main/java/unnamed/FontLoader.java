package unnamed;

/** The keyboard's font and drawing figures. */
public class FontLoader {
    /** How far the keys are drawn right of the view's left edge (0 without a theme offset). */
    public static int drawXOffset;
}
