/*
 * Click handler for a song row's body: it bumps a statistics counter, opens the item's page URL
 * through HotwordsController and records the click with the input method.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

class MusicHotwordsClickListener implements View.OnClickListener{
    final MusicItem item;
    final MusicListAdapter adapter;

    MusicHotwordsClickListener(MusicListAdapter adapter, MusicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        StatisticsData.getInstance(adapter.panel.context).ts++;
        HotwordsController.openHotwordsViewFromStartUrl(adapter.panel.context, item.pageUrl, true);
        // The static instance can be null; the page still opens and only the click record is
        // skipped.
        if (SogouIME.instance != null) {
            SogouIME.instance.recordClick(5);
        }
    }
}
