package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The backgrounds of a key preview popup: the main background, the optional sub background that
 * points at the key, and the padding of the content.
 */
public class PopupBackgroundInfo {
    public Drawable background;
    public Drawable subBackground;
    public Rect padding;

    public PopupBackgroundInfo(Drawable background, Drawable subBackground, Rect padding) {
        this.background = background;
        this.subBackground = subBackground;
        this.padding = padding;
    }
}
