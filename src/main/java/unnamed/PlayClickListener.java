/*
 * Toggles playback of one song from a portrait row's play button, using the MediaPlayer shared
 * through SongListView. playingPosition records which song owns the player. Starting a song resets
 * the player, sets its media URL and prepares it asynchronously, and PlaybackPreparedListener then
 * starts it. Pressing the same song again pauses or resumes it, with the button's selected state
 * serving as the playing flag.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evrovan.inputmethod.sogou.Environment;

class PlayClickListener implements View.OnClickListener {
    final SongAdapter outer;
    final MusicItem song;
    final int position;

    PlayClickListener(SongAdapter adapter, MusicItem item, int pos) {
        outer = adapter;
        song = item;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        try {
            // When no song owns the player, a new song loads only if the network is available;
            // otherwise a toast is shown and the state is left unchanged.
            if (outer.outer.playingPosition < 0) {
                if (Environment.isNetworkAvailable(outer.outer.context)) {
                    outer.outer.mediaPlayer.reset();
                    outer.outer.mediaPlayer.setDataSource(song.mediaUrl);
                    outer.outer.mediaPlayer.prepareAsync();
                    // This is set before preparation ends so that onPrepared, which starts
                    // playback only for a non-negative position, knows a song is wanted.
                    outer.outer.playingPosition = position;
                    Toast.makeText(outer.outer.context, "正在加载歌曲，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(outer.outer.context, "网络异常", Toast.LENGTH_SHORT).show();
                }
            } else if (outer.outer.playingPosition == position && view.isSelected()) {
                outer.outer.mediaPlayer.pause();
                view.setSelected(false);
            } else if (outer.outer.playingPosition == position) {
                outer.outer.mediaPlayer.start();
                view.setSelected(true);
            } else {
                if (Environment.isNetworkAvailable(outer.outer.context)) {
                    outer.outer.mediaPlayer.reset();
                    outer.outer.mediaPlayer.setDataSource(song.mediaUrl);
                    outer.outer.mediaPlayer.prepareAsync();
                    outer.outer.playingPosition = position;
                    Toast.makeText(outer.outer.context, "正在加载歌曲，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(outer.outer.context, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // A failure in reset, setDataSource or prepareAsync returns everything to idle: the
            // owner becomes -1 and the button is deselected.
            outer.outer.mediaPlayer.reset();
            outer.outer.playingPosition = -1;
            view.setSelected(false);
            Toast.makeText(outer.outer.context, "歌曲播放失败", Toast.LENGTH_SHORT).show();
        }
    }
}
