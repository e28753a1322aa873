/*
 * Holds the views of one song row so getView need not look them up again; an instance is stored as
 * the row view's tag. recycle, called from SongListBase.release, passes each view to
 * Environment.unbindDrawablesAndRecyle and drops the reference. After that the holder holds no
 * views and cannot be bound again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.Environment;

class MusicViewHolder {
    final SongListBase panel;
    public ImageView cover;
    public TextView title;
    public TextView subtitle;
    public TextView info;
    public Button playButton;
    public Button shareButton;
    public View container;

    MusicViewHolder(SongListBase panel){
        this.panel = panel;
    }
    
    public void recycle(){
        Environment.unbindDrawablesAndRecyle(cover);
        cover = null;
        Environment.unbindDrawablesAndRecyle(title);
        title = null;
        Environment.unbindDrawablesAndRecyle(subtitle);
        subtitle = null;
        Environment.unbindDrawablesAndRecyle(info);
        info = null;
        Environment.unbindDrawablesAndRecyle(playButton);
        playButton = null;
        Environment.unbindDrawablesAndRecyle(shareButton);
        shareButton = null;
        Environment.unbindDrawablesAndRecyle(container);
        container = null;
    }
}
