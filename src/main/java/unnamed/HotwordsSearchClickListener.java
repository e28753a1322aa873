/*
 * Counts a tap under the panel's input source, opens the hotwords view at the item's start URL and
 * reports click code 5 to the input method. Source and context are read from the holder's owner on
 * every tap.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

class HotwordsSearchClickListener implements View.OnClickListener {
    final HotwordsItem item;
    final ResultPanelHolder holder;

    HotwordsSearchClickListener(ResultPanelHolder holder, HotwordsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Counters exist only for "input" and "input3"; any other or null source is not counted.
        if ("input".equals(holder.owner.source)) {
            StatisticsData.getInstance(holder.owner.context).hotwordsOpenUrlFromInputTimes++;
        } else if ("input3".equals(holder.owner.source)) {
            StatisticsData.getInstance(holder.owner.context).hotwordsOpenUrlFromInput3Times++;
        }

        // The start URL is opened with the flag false.
        HotwordsController.openHotwordsViewFromStartUrl(holder.owner.context, item.startUrl, false);

        // Recording is skipped when there is no input method instance.
        if (SogouIME.instance != null) {
            SogouIME.instance.recordClick(5);
        }
    }
}
