/*
 * Gives the same click handling as the portrait row listener for each song cell of a landscape
 * row: it counts the click for the "input" or "input3" source, opens the song's page URL, and
 * reports the click if the static IME instance is set.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

class HotwordsItemClickListener implements View.OnClickListener {
    final SongAdapter outer;
    final MusicItem song;

    HotwordsItemClickListener(SongAdapter adapter, MusicItem item) {
        outer = adapter;
        song = item;
    }

    @Override
    public void onClick(View view) {
        if ("input".equals(outer.outer.source)) {
            StatisticsData.getInstance(outer.outer.context).inputHotwordsClickCount++;
        } else if ("input3".equals(outer.outer.source)) {
            StatisticsData.getInstance(outer.outer.context).input3HotwordsClickCount++;
        }
        HotwordsController.openHotwordsViewFromStartUrl(outer.outer.context, song.pageUrl, true);
        // The static instance may be null, so the report is skipped in that case.
        if (SogouIME.instance != null) {
            SogouIME.instance.recordClick(5);
        }
    }
}
