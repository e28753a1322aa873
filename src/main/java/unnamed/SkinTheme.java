package unnamed;

import android.graphics.Typeface;

/**
 * A text style of the skin: colour, size in pixels and typeface.
 */
public class SkinTheme {
    public int textColor;
    public float textSize;
    public Typeface typeface;

    public SkinTheme(int textColor, float textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
    }
}
