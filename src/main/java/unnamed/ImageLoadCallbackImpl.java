/*
 * Receives finished cover images from the list's image loader and paints each one into its row if
 * that row is still on screen. The key is the song index that SongAdapter passed to loadImage. It
 * is mapped to a list position by orientation, then to a child view counted from the first visible
 * position, whose tag holds that row's ViewHolder list.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

class ImageLoadCallbackImpl implements BitmapLoadListener {
    final SongListView outer;

    ImageLoadCallbackImpl(SongListView view) {
        outer = view;
    }

    @Override
    public void onLoadStart(Integer index) {
    }

    @Override
    public void onImageLoaded(String cacheKey, Integer key, Bitmap bitmap) {
        if (outer.listView == null) {
            return;
        }
        int firstVPos = outer.listView.getFirstVisiblePosition();
        int lastVPos = outer.listView.getLastVisiblePosition();
        // Either position below zero means no rows are laid out, so there is nothing to update.
        if (firstVPos < 0 || lastVPos < 0) {
            return;
        }
        int firstPos = 0;
        int leftOrRight = 0;
        // In landscape each row holds two songs, so the key maps to a row and a column.
        if (outer.orientation == Configuration.ORIENTATION_PORTRAIT) {
            firstPos = key;
        } else {
            // Example: in landscape, key 5 gives row 2 and column 1, the right-hand cell.
            firstPos = key / 2;
            leftOrRight = key % 2;
        }
        // Off-screen rows are skipped; getView picks the bitmap up from the cache when the row is
        // bound again.
        if (firstPos < firstVPos || firstPos > lastVPos) {
            return;
        }
        View itemView = outer.listView.getChildAt(firstPos - firstVPos);
        if (itemView == null) {
            return;
        }
        if (itemView.getTag() != null) {
            // The tag is the holder list set in getView, with one entry per song cell, in column
            // order.
            ArrayList<ViewHolder> holders = (ArrayList<ViewHolder>) itemView.getTag();
            ViewHolder holder = holders.get(leftOrRight);
            if (holder != null) {
                holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.coverImage.setImageDrawable(new BitmapDrawable(outer.context.getResources(), bitmap));
            }
        }
    }
}
