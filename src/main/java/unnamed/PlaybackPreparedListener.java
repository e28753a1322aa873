/*
 * Starts playback once asynchronous preparation finishes, but only while a song is still wanted
 * (playingPosition not cleared to -1), then refreshes the list so that song's button shows as
 * selected.
 */
package unnamed;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final SongListView outer;

    PlaybackPreparedListener(SongListView view) {
        outer = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (outer.playingPosition >= 0) {
            mp.start();
            if (outer.adapter != null) {
                outer.adapter.notifyDataSetChanged();
            }
        }
    }
}
