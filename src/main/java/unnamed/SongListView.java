/*
 * Builds a song list panel. It holds the songs, one ListView with a SongAdapter, a shared
 * MediaPlayer with its three listeners, and a four-thread image loader with a disk cache. The
 * caller sets the songs, width, package name, share panel and source, and calls getView for the
 * content view. The adapter and listeners read and write this object's package-private fields
 * directly. release tears everything down and nulls the player, songs and inflater.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evrovan.inputmethod.sogou.Environment;

import java.util.ArrayList;
import java.util.List;

public class SongListView {
    LayoutInflater inflater;
    private View contentView;
    ListView listView;
    MediaPlayer mediaPlayer;
    Context context;
    float density;
    int containerWidth;
    SongAdapter adapter;

    ArrayList<MusicItem> songs;
    ListImageLoader imageLoader;
    /**
     * Orientation captured at the last setSongs call and not tracked live; the adapter, the row
     * padding and the image callback all branch on it.
     */
    int orientation;
    ActionPanel shareController;
    String packageName;
    View anchorView;
    String source;

    public SongListView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        songs = new ArrayList<MusicItem>();
        density = this.context.getResources().getDisplayMetrics().density;
        // Cover size is 200dp in pixels, e.g. 400 at density 2.
        int imageSize = (int) (200 * density);

        imageLoader = new ListImageLoader();
        imageLoader.setCacheEnabled(true);
        imageLoader.setImageSize(imageSize);
        imageLoader.setThreadCount(4);
        // The environment is initialised before FLX_IMAGE_PATH is read for the disk cache
        // directory.
        Environment.initInstance(this.context);
        imageLoader.setDiskCacheDir(Environment.FLX_IMAGE_PATH);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
        mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
    }


    /**
     * Index of the song that owns the player, or -1 when idle; written by the play listeners and
     * cleared by completion, error and release.
     */
    int playingPosition = -1;
    BitmapLoadListener imageCallback = new ImageLoadCallbackImpl(this);

    public void setSongs(List<ResultEntry> list) {
        orientation = context.getResources().getConfiguration().orientation;
        if (songs != null) {
            songs.clear();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Each entry is cast to MusicItem, so a list holding any other ResultEntry
                    // type throws ClassCastException.
                    MusicItem item = (MusicItem) (list.get(i));
                    songs.add(item);
                }
            }
            // Before getView runs there is no adapter yet; the songs appear once it is created.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setContainerWidth(int w) {
        containerWidth = w;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShareController(ActionPanel sharePanelController, View anchorView) {
        this.shareController = sharePanelController;
        this.anchorView = anchorView;
    }


    public View getView() {
        // The view tree and adapter are built once, with a top padding set by the orientation at
        // that moment: 5dp in portrait, 2dp in landscape.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.song_list, null);
            listView = (ListView)contentView.findViewById(R.id.listView);
            adapter = new SongAdapter(this);
            listView.setAdapter(adapter);
            listView.setDivider(null);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int gap = (int) (density * 5);
                listView.setPadding(0, gap, 0, 0);
            } else {
                int gap = (int) (density * 2);
                listView.setPadding(0, gap, 0, 0);
            }
            listView.setDividerHeight(0);

        }
        contentView.setBackgroundColor(SkinColorUtils.applyToColor(0xfffafafa));
        return contentView;
    }

    // Turns a URL into a key that is safe to use as a cache file name.
    final String toSafeKey(String key) {
        return key == null ? null : key.replace('.', '_').replace('/', '_').replace(':', '_');
    }

    public void release() {
        if (listView != null) {
            // Each visible row's holders are recycled before the row's own drawables are unbound.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                if (view.getTag() != null) {
                    ArrayList<ViewHolder> holders = (ArrayList<ViewHolder>) view.getTag();
                    for (int h = 0; h < holders.size(); h++) {
                        ViewHolder holder = holders.get(h);
                        if (holder != null) {
                            holder.recycle();
                        }
                    }
                }
                Environment.unbindDrawablesAndRecyle(view);
            }
            listView.setAdapter(null);
            listView = null;
        }
        if (contentView != null) {
            Environment.unbindDrawablesAndRecyle(contentView);
            contentView = null;
        }

        if (imageLoader != null) {
            imageLoader.clearCache();
            // The cache is cleared before the loader's threads are shut down.
            imageLoader.shutdown();
        }
        if (songs != null) {
            for (int i = 0; i < songs.size(); i++) {
                MusicItem song = songs.get(i);
                song.release();
            }
            songs = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPosition = -1;
        inflater = null;
        shareController = null;
        anchorView = null;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
