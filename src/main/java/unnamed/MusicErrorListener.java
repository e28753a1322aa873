/*
 * Handles a player error like a completion: clears the playing row, resets the player and redraws
 * the rows. Returning true marks the error as handled, so OnCompletionListener is not also called.
 */
package unnamed;

import android.media.MediaPlayer;

class MusicErrorListener implements MediaPlayer.OnErrorListener{
    final SongListBase panel;
    MusicErrorListener(SongListBase panel) {
        super();
        this.panel = panel;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        panel.playingPosition = -1;
        mp.reset();
        if(panel.adapter != null){
            panel.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
