/*
 * Big-picture notification style: stores the image, an optional large icon, and a flag the API 16
 * builder reads as show-large-icon.
 */
package unnamed;

import android.graphics.Bitmap;

public class BigPictureStyle extends Style {
    Bitmap bigPicture;
    Bitmap largeIcon;
    boolean summaryEnabled;

    public BigPictureStyle setBigPicture(Bitmap bitmap) {
        this.bigPicture = bitmap;
        return this;
    }
}
