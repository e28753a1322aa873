/*
 * Starts playback when the async prepare finishes and redraws the rows so the playing button shows
 * as selected. If playingPosition was cleared in the meantime, the prepared song is not started.
 */
package unnamed;

import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener{
    final SongListBase owner;
    MusicPreparedListener(SongListBase owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(owner.playingPosition >= 0){
            mp.start();
            if(owner.adapter != null){
                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
