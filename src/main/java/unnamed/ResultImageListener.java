/*
 * Puts a loaded bitmap into its cell in a list whose rows can hold two items side by side. The
 * loader reports an item index; the listener turns it into a row and a column, drops the result if
 * the row is off screen, and reaches the cell through the list of VideoItemViewHolder kept in the
 * row's tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

class ResultImageListener implements BitmapLoadListener {
    final ResultListOwner panel;

    ResultImageListener(ResultListOwner p) {
        panel = p;
    }

    @Override
    public void onLoadStart(Integer index) {
    }

    @Override
    public void onImageLoaded(String key, Integer index, Bitmap bm) {
        int start = 0;
        int end = 0;
        int i;
        int j = 0;

        // The owner's list may be gone, so late results are ignored.
        if (panel.listView == null) return;

        start = panel.listView.getFirstVisiblePosition();
        end = panel.listView.getLastVisiblePosition();

        if (start < 0 || end < 0) return;

        // two items share a row unless the list shows a single column
        if (panel.type == 1 || panel.items.size() == 1)
            i = index;
        else {
            // Two items per row: index 5 gives row 2, column 1; index 4 gives row 2, column 0.
            i = index / 2;
            j = index % 2;
        }

        // Rows outside the visible range have no child view, so their bitmap is dropped.
        if (i < start || i > end) return;

        // Children are numbered from the first visible position: with first visible 3, row 5 is
        // child 2.
        View row = panel.listView.getChildAt(i - start);
        if (row != null && row.getTag() != null) {
            @SuppressWarnings("unchecked")
            ArrayList<VideoItemViewHolder> rows = (ArrayList<VideoItemViewHolder>)row.getTag();

            VideoItemViewHolder h = rows.get(j);
            if (h != null) {
                // FIT_XY stretches the bitmap to fill the view whatever its aspect ratio.
                h.image.setScaleType(ImageView.ScaleType.FIT_XY);
                h.image.setImageDrawable(new BitmapDrawable(panel.context.getResources(), bm));
            }
        }
    }
}
