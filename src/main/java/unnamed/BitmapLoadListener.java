package unnamed;

import android.graphics.Bitmap;

/**
 * Told of ListImageLoader's loads, on the main thread: when a load starts, when its bitmap is ready,
 * and when it failed.
 */
public interface BitmapLoadListener {
    void onImageLoaded(String key, Integer index, Bitmap bitmap);

    default void onLoadStart(Integer index) {
    }

    default void onImageFailed(Integer index) {
    }
}
