/*
 * Gives the same play, pause and resume toggle as the portrait listener for one song cell of a
 * landscape row, where position is the song's index in the list. This listener does not check the
 * network before loading a song, so a load failure shows up only through the exception path or the
 * player's error listener.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class PlayItemClickListener implements View.OnClickListener {
    final SongAdapter outer;
    final MusicItem song;
    final int position;

    PlayItemClickListener(SongAdapter adapter, MusicItem item, int pos) {
        outer = adapter;
        song = item;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        try {
            if (outer.outer.playingPosition < 0) {
                outer.outer.mediaPlayer.reset();
                outer.outer.mediaPlayer.setDataSource(song.mediaUrl);
                outer.outer.mediaPlayer.prepareAsync();
                outer.outer.playingPosition = position;
                Toast.makeText(outer.outer.context, "正在加载歌曲，请稍候", Toast.LENGTH_SHORT).show();
            } else if (outer.outer.playingPosition == position && view.isSelected()) {
                outer.outer.mediaPlayer.pause();
                view.setSelected(false);
            } else if (outer.outer.playingPosition == position) {
                outer.outer.mediaPlayer.start();
                view.setSelected(true);
            } else {
                outer.outer.mediaPlayer.reset();
                outer.outer.mediaPlayer.setDataSource(song.mediaUrl);
                outer.outer.mediaPlayer.prepareAsync();
                outer.outer.playingPosition = position;
                Toast.makeText(outer.outer.context, "正在加载歌曲，请稍候", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            outer.outer.mediaPlayer.reset();
            outer.outer.playingPosition = -1;
            view.setSelected(false);
            Toast.makeText(outer.outer.context, "歌曲加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
