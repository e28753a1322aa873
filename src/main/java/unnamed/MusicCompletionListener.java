/*
 * When a song ends, clears the playing row (-1), resets the shared MediaPlayer so it can take a
 * new source, and redraws the rows so no play button stays selected.
 */
package unnamed;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener{
    final SongListBase panel;
    MusicCompletionListener(SongListBase panel) {
        this.panel = panel;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        panel.playingPosition = -1;
        mp.reset();
        if(panel.adapter != null){
            panel.adapter.notifyDataSetChanged();
        }
    }
}
