/*
 * On a player error, returns the list to idle as completion does, and returns true so the error
 * counts as handled and the completion listener is not called.
 */
package unnamed;

import android.media.MediaPlayer;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final SongListView outer;

    PlaybackErrorListener(SongListView view) {
        outer = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        outer.playingPosition = -1;
        mp.reset();
        if (outer.adapter != null) {
            outer.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
