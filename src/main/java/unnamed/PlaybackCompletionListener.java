/*
 * When a song finishes, clears the shared playingPosition to -1, resets the player for its next
 * data source, and refreshes the list so every play button shows as deselected.
 */
package unnamed;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final SongListView outer;

    PlaybackCompletionListener(SongListView view) {
        outer = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        outer.playingPosition = -1;
        mp.reset();
        if (outer.adapter != null) {
            outer.adapter.notifyDataSetChanged();
        }
    }
}
