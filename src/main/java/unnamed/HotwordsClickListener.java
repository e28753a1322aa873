/*
 * Handles a click on a portrait song row: it bumps the per-source click counter in the shared
 * statistics, opens the song's page URL through HotwordsController, and reports the click to the
 * static IME instance when one exists.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

class HotwordsClickListener implements View.OnClickListener {
    final SongAdapter outer;
    final MusicItem song;

    HotwordsClickListener(SongAdapter adapter, MusicItem item) {
        outer = adapter;
        song = item;
    }

    @Override
    public void onClick(View view) {
        // Only the sources "input" and "input3" are counted; any other value, including null,
        // skips the counters but still opens the page.
        if ("input".equals(outer.outer.source)) {
            StatisticsData.getInstance(outer.outer.context).inputHotwordsClickCount++;
        } else if ("input3".equals(outer.outer.source)) {
            StatisticsData.getInstance(outer.outer.context).input3HotwordsClickCount++;
        }
        HotwordsController.openHotwordsViewFromStartUrl(outer.outer.context, song.pageUrl, true);
        if (SogouIME.instance != null) {
            SogouIME.instance.recordClick(5);
        }
    }
}
