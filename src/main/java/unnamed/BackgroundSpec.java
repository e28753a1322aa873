package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A phone theme's background as its images.ini gives it: the image (ready, or a path with the
 * six-value part to scale), its colour, and the same for the translucent image.
 */
public class BackgroundSpec {
    public String imagePath;
    public int[] scaleRatio;
    public Drawable imageDrawable;
    public int color;
    public String transImagePath;
    public int[] transScaleRatio;
    public Drawable transDrawable;
}
