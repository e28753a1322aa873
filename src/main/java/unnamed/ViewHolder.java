/*
 * Holds the views of one song cell; SongAdapter fills it and stores it in a row tag's list.
 * recycle unbinds each view's drawables through Environment and nulls every reference.
 * SongListView.release calls it for each holder of each visible row.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.Environment;

class ViewHolder {
    final SongListView outer;
    public View container;
    public ImageView coverImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descriptionText;
    public Button playButton;
    public Button shareButton;

    ViewHolder(SongListView songListView) {
        outer = songListView;
    }

    public void recycle() {
        Environment.unbindDrawablesAndRecyle(coverImage);
        coverImage = null;
        Environment.unbindDrawablesAndRecyle(titleText);
        titleText = null;
        Environment.unbindDrawablesAndRecyle(subtitleText);
        subtitleText = null;
        Environment.unbindDrawablesAndRecyle(descriptionText);
        descriptionText = null;
        Environment.unbindDrawablesAndRecyle(playButton);
        playButton = null;
        Environment.unbindDrawablesAndRecyle(shareButton);
        shareButton = null;
        Environment.unbindDrawablesAndRecyle(container);
        container = null;
    }
}
