/*
 * Puts a loaded bitmap into the row that shows the reported item in the panel's list, one item per
 * row. The row is found from the first visible position, its tag gives the ResultPanelHolder, and
 * results for rows off screen or after release are dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

class ResultPanelImageListener implements BitmapLoadListener {
    final ResultPanel owner;

    ResultPanelImageListener(ResultPanel p) {
        owner = p;
    }

    @Override
    public void onLoadStart(Integer index) {
    }

    @Override
    public void onImageLoaded(String key, Integer index, Bitmap bm) {
        int start = 0;
        int end = 0;
        int i;

        // release nulls listView, so results that arrive later are ignored.
        if (owner.listView == null) return;

        start = owner.listView.getFirstVisiblePosition();
        end = owner.listView.getLastVisiblePosition();

        if (start < 0 || end < 0) return;
        // The index is compared with list positions directly: with first visible 3 and last 7,
        // index 5 maps to child 2, index 9 is dropped.
        if (index < start || index > end) return;

        i = index - start;
        View row = owner.listView.getChildAt(i);
        if (row != null && row.getTag() != null) {
            ResultPanelHolder h = (ResultPanelHolder)row.getTag();
            h.image.setScaleType(ImageView.ScaleType.FIT_XY);
            h.image.setImageDrawable(new BitmapDrawable(owner.context.getResources(), bm));
        }
    }
}
