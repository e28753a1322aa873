/*
 * Holds an image URI, its items and an output URI. A null item list is replaced by the immutable
 * empty list, so items is never null.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class UriBundle {
    private Uri imageUri;
    private List<ImageItem> items;
    private Uri outputUri;

    public UriBundle(Uri imageUri, List<ImageItem> items, Uri outputUri) {
        this.imageUri = imageUri;
        this.items = items == null ? Collections.<ImageItem>emptyList() : items;
        this.outputUri = outputUri;
    }
}
