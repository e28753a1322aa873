/*
 * Receives finished cover loads from the list's image loader and puts each bitmap into its row's
 * cover view, but only while that row is still on screen. Failures are ignored, so the placeholder
 * set by getView stays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

class ImageLoadCallback implements BitmapLoadListener {
    final SongListBase owner;
    ImageLoadCallback(SongListBase owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onImageFailed(Integer index) {
    }

    @Override
    public void onImageLoaded(String url, Integer index, Bitmap bitmap) {
        if (owner.listView != null) {
            int first = owner.listView.getFirstVisiblePosition();
            int last = owner.listView.getLastVisiblePosition();
            // A row scrolled off screen is skipped; when getView binds it again, the cover is
            // taken from the loader's cache.
            if(first < 0 || last < 0 || index < first || index > last){
                return;
            }
            // getChildAt counts only laid-out children, so the list position is offset by the
            // first visible one: position 7 with position 5 first visible is child 2.
            int childIndex = index - first;
            View container = owner.listView.getChildAt(childIndex);
            if(container != null && container.getTag() != null){
                MusicViewHolder holder = (MusicViewHolder)container.getTag();
                holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.cover.setImageDrawable(new BitmapDrawable(owner.context.getResources(), bitmap));
            }
        }
    }
}
