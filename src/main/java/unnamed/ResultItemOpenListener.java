/*
 * Click handler for a row body in ResultListPanel. It bumps the open counter picked by the panel's
 * statTag ("input" or "input3"). It then opens the row's url in the hotwords view and records
 * click type 5 with the IME instance when one exists.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

class ResultItemOpenListener implements View.OnClickListener {
	final ResultListAdapter owner;
	final ResultItem item;
	
	ResultItemOpenListener(final ResultListAdapter owner, final ResultItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if(item.url != null) {
			// With a null url nothing is counted or opened, and a statTag other than the two known
			// values skips only the counter.
			if("input".equals(owner.parent.statTag)) {
				StatisticsData data = StatisticsData.getInstance(owner.parent.context);
				data.inputResultOpenCount++;
			} else if("input3".equals(owner.parent.statTag)) {
				StatisticsData data = StatisticsData.getInstance(owner.parent.context);
				data.input3ResultOpenCount++;
			}
			HotwordsController.openHotwordsViewFromStartUrl(owner.parent.context, item.url, true);
			if (SogouIME.instance != null) {
				SogouIME.instance.recordClick(5);
			}
		}
	}
}
