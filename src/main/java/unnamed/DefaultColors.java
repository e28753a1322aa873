package unnamed;

/**
 * The colours used where a theme gives none.
 */
public class DefaultColors {
    public static final String DEFAULT_TEXT_COLOR = "#333333";

    public static String getDefaultTextColor() {
        return DEFAULT_TEXT_COLOR;
    }
}
