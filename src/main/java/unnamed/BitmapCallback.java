/*
 * Receives the finished photo once a camera capture has been decoded, or null.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapReady(Bitmap photo);
}
