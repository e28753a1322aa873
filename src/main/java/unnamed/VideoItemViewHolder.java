/*
 * Holds the views of one item cell in a result row, so binding code and image callbacks reach them
 * without lookups; ResultImageListener picks a holder from the list in the row's tag by column and
 * sets its image. recycle unbinds the drawables of each held view through Environment and clears
 * the reference, leaving owner set.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.inputmethod.flx.FanLingxiImageTextButton;
import com.evrovan.inputmethod.sogou.Environment;

class VideoItemViewHolder {
    View rootView;
    ImageView image;
    TextView title;
    TextView subtitle;
    TextView desc;
    TextView score;
    TextView tag;
    TextView count;
    TextView extra;
    TextView label;
    TextView hint;
    FanLingxiImageTextButton primaryButton;
    FanLingxiImageTextButton secondaryButton;
    View container;
    View divider;

    /**
     * The list owner the cell belongs to; it is kept by recycle.
     */
    final ResultListOwner owner;

    VideoItemViewHolder(ResultListOwner p) {
        owner = p;
    }

    /**
     * Each view is unbound before its field is cleared. rootView is unbound midway, before extra,
     * label, hint, container and divider, which may be its descendants.
     */
    public void recycle() {
        Environment.unbindDrawablesAndRecyle(image);
        image = null;
        Environment.unbindDrawablesAndRecyle(title);
        title = null;
        Environment.unbindDrawablesAndRecyle(subtitle);
        subtitle = null;
        Environment.unbindDrawablesAndRecyle(desc);
        desc = null;
        Environment.unbindDrawablesAndRecyle(score);
        score = null;
        Environment.unbindDrawablesAndRecyle(tag);
        tag = null;
        Environment.unbindDrawablesAndRecyle(count);
        count = null;
        Environment.unbindDrawablesAndRecyle(primaryButton);
        primaryButton = null;
        Environment.unbindDrawablesAndRecyle(secondaryButton);
        secondaryButton = null;
        Environment.unbindDrawablesAndRecyle(rootView);
        rootView = null;
        Environment.unbindDrawablesAndRecyle(extra);
        extra = null;
        Environment.unbindDrawablesAndRecyle(label);
        label = null;
        Environment.unbindDrawablesAndRecyle(hint);
        hint = null;
        Environment.unbindDrawablesAndRecyle(container);
        container = null;
        Environment.unbindDrawablesAndRecyle(divider);
        divider = null;
    }
}
