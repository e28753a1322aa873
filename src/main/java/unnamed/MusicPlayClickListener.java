/*
 * Handles a row's play button using SongListBase.playingPosition and the one shared MediaPlayer.
 * If nothing is loaded, or another row is loaded, it resets the player and starts an async prepare
 * of the item's media URL. On the loaded row it toggles between pause and start, reading the
 * button's selected state as the playing flag. Playback of a newly prepared song begins in
 * MusicPreparedListener, which also redraws the rows.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evrovan.inputmethod.sogou.Environment;

class MusicPlayClickListener implements View.OnClickListener{
    final MusicItem item;
    final MusicListAdapter adapter;
    final int position;

    MusicPlayClickListener(MusicListAdapter adapter, MusicItem item,
            int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // -1 means no song is loaded or preparing, so this row's song must be prepared before
            // anything can play.
            if(adapter.panel.playingPosition < 0){
                if(Environment.isNetworkAvailable(adapter.panel.context)){
                    adapter.panel.mediaPlayer.reset();
                    adapter.panel.mediaPlayer.setDataSource(item.mediaUrl);
                    adapter.panel.mediaPlayer.prepareAsync();
                    // The position is set only after setDataSource and prepareAsync return; a
                    // throw clears the owner so the next click loads again. onPrepared runs later
                    // and sees the new value.
                    adapter.panel.playingPosition = position;
                    Toast.makeText(adapter.panel.context, "正在加载歌曲，请稍候", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(adapter.panel.context, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
            else if(adapter.panel.playingPosition == position && view.isSelected()){
                adapter.panel.mediaPlayer.pause();
                view.setSelected(false);
            }
            else if(adapter.panel.playingPosition == position){
                adapter.panel.mediaPlayer.start();
                view.setSelected(true);
            }
            else{
                // Another row owns the player. reset drops its song, and that row's button is
                // redrawn when onPrepared refreshes the list.
                if(Environment.isNetworkAvailable(adapter.panel.context)){
                    adapter.panel.mediaPlayer.reset();
                    adapter.panel.mediaPlayer.setDataSource(item.mediaUrl);
                    adapter.panel.mediaPlayer.prepareAsync();
                    adapter.panel.playingPosition = position;
                    Toast.makeText(adapter.panel.context, "正在加载歌曲，请稍候", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(adapter.panel.context, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, for example from setDataSource or prepareAsync, leaves no row owning
            // the player, so the next click starts loading again.
            adapter.panel.playingPosition = -1;
        }
    }
}
