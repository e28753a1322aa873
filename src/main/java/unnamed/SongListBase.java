/*
 * Owns one song list: the ListView with its header and MusicListAdapter, the MusicItem list the
 * adapter reads, an image loader for covers, and one MediaPlayer shared by all rows. The listener
 * classes keep a reference back to this object and read or change its package-private fields.
 * playingPosition is the state that the play, prepared, completion and error listeners share.
 * bindItems builds the view on first use and refills the items; release frees the views, loader,
 * items and player.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.Environment;

import java.util.ArrayList;

public class SongListBase {
    /**
     * The ActionPanel receives share data from MusicShareClickListener, and anchorView positions
     * its popup.
     */
    public void setAnchor(ActionPanel callback, View anchorView) {
        listener = callback;
        this.anchorView = anchorView;
    }
    private View contentView;
    private TextView headerTitle;
    /**
     * One callback serves every row; it finds the row by list position when a cover arrives.
     */
    final BitmapLoadListener imageCallback = new ImageLoadCallback(this);
    ListImageLoader imageLoader;
    Context context;
    LayoutInflater inflater;
    ArrayList<MusicItem> items;
    private float density;
    /**
     * Offset added to the anchor's window y when the share popup is placed; set from the showPopup
     * argument of bindItems.
     */
    int anchorPosition;
    ListView listView;
    MusicListAdapter adapter;
    ActionPanel listener;
    View anchorView;
    
    public SongListBase(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<MusicItem>();
        density = this.context.getResources().getDisplayMetrics().density;
        imageLoader = new ListImageLoader();
        imageLoader.setCacheEnabled(true);
        // Covers are requested at 200dp: at density 2.0 that is 400 px.
        imageLoader.setImageSize((int)(200 * density));
        imageLoader.setThreadCount(4);
        Environment.initInstance(this.context);
        imageLoader.setDiskCacheDir(Environment.FLX_IMAGE_PATH);
        mediaPlayer = new MediaPlayer();
        // The three listeners are set once here and keep playingPosition and the rows in step with
        // the player.
        mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
        mediaPlayer.setOnErrorListener(new MusicErrorListener(this));
        mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
    }
    /**
     * -1 means nothing is loaded. Otherwise it is the adapter position, not counting the header,
     * of the row whose song is in the player.
     */
    int playingPosition = -1;
    MediaPlayer mediaPlayer;
    
    /**
     * anchorPosition is updated on every call, but with restore and an existing view the old items
     * are kept. cate 2 shows the album header title and any other value the song title. Each entry
     * must be a MusicItem, or the cast throws.
     */
    public View bindItems(ArrayList<ResultEntry> songs, boolean restore, int showPopup, int cate) {
        anchorPosition = showPopup;
        if(contentView != null && restore){
            return contentView;
        }
        if(contentView == null){
            contentView = inflater.inflate(R.layout.l_fanlingxi_songs_panel, null);
            listView = (ListView)(contentView.findViewById(R.id.l_fanlingxi_songs_list));
            adapter = new MusicListAdapter(this);
            listView.setAdapter(adapter);
            // With no divider drawable, the height alone leaves an empty 8dp gap between rows: 24
            // px at density 3.0.
            listView.setDivider(null);
            listView.setDividerHeight((int)(8 * density));
            View header = inflater.inflate(R.layout.l_fanlingxi_search_results_header, null);
            headerTitle = (TextView)(header.findViewById(R.id.l_fanlingxi_search_results_header_title));
            // The header takes list position 0, which is why MusicListAdapter passes position + 1
            // to the image loader.
            listView.addHeaderView(header);
            listView.setHeaderDividersEnabled(false);
        }
        if(cate == 2){
            headerTitle.setText(R.string.search_results_album);
        }
        else{
            headerTitle.setText(R.string.search_results_song);
        }
        // The list is refilled in place because the adapter reads this same field.
        items.clear();
        if(songs != null){
            for(int i = 0;i < songs.size();i ++){
                ResultEntry entry = songs.get(i);
                MusicItem item = (MusicItem) entry;
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        return contentView;
    }
    
    /**
     * Drops whatever song was loaded and redraws the rows, so no play button stays selected.
     */
    public void resetPlayer() {
        if(mediaPlayer != null){
            mediaPlayer.reset();
        }
        playingPosition = -1;
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
    
    final String sanitizeKey(String key) {
        if (key == null) {
            return null;
        }

        key = key.replace('.', '_');
        key = key.replace('/', '_');
        key = key.replace(':', '_');
        return key;
    }
    
    /**
     * Holders of laid-out rows are recycled before their views are unbound. Afterwards items,
     * listView and mediaPlayer are null and the object cannot be bound again.
     */
    public void release() {
        if(listView != null){
            for(int i = 0;i < listView.getChildCount();i ++){
                View itemView = listView.getChildAt(i);
                if(itemView.getTag() != null){
                    MusicViewHolder holder = (MusicViewHolder)itemView.getTag();
                    holder.recycle();
                }
                Environment.unbindDrawablesAndRecyle(itemView);
            }
            listView.setAdapter(null);
            listView = null;
        }
        if(contentView != null){
            Environment.unbindDrawablesAndRecyle(contentView);
            contentView = null;
        }
        if(imageLoader != null){
            imageLoader.shutdown();
            imageLoader.clearCache();
        }
        if(items != null){
            for(int i = 0;i < items.size();i ++){
                items.get(i).release();
            }
            items = null;
        }
        if(mediaPlayer != null){
            // A released MediaPlayer cannot be used again, so the field is cleared.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPosition = -1;
        inflater = null;
        listener = null;
        anchorView = null;
    }
}
