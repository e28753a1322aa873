package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.Environment;

/**
 * Views of one hotwords result row of a ResultPanel, stored as the row's tag.
 */
class ResultPanelHolder {
    final ResultPanel owner;
    ImageView image;
    TextView name;
    TextView summary;
    TextView score;
    Button moreButton;
    Button shareButton;
    View rootView;

    ResultPanelHolder(ResultPanel owner) {
        this.owner = owner;
    }

    public void recycle() {
        Environment.unbindDrawablesAndRecyle(image);
        image = null;
        Environment.unbindDrawablesAndRecyle(name);
        name = null;
        Environment.unbindDrawablesAndRecyle(summary);
        summary = null;
        Environment.unbindDrawablesAndRecyle(score);
        score = null;
        Environment.unbindDrawablesAndRecyle(moreButton);
        moreButton = null;
        Environment.unbindDrawablesAndRecyle(shareButton);
        shareButton = null;
        rootView = null;
    }
}
