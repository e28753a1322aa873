/*
 * Click handler for a whole row in the header result list. It counts the click in StatisticsData,
 * opens the row's url in the hotwords view and records click type 5 with the IME instance when one
 * exists.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

class HeaderItemOpenListener implements View.OnClickListener {
	final HeaderResultListAdapter owner;
	final ResultItem item;
	
	HeaderItemOpenListener(final HeaderResultListAdapter owner, final ResultItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// With a null url the click is ignored entirely, so no statistics are counted either.
		if(item.url != null) {
			StatisticsData data = StatisticsData.getInstance(owner.parent.context);
			data.hotwordsEntranceClickCount++;
			HotwordsController.openHotwordsViewFromStartUrl(owner.parent.context, item.url, true);
			if (SogouIME.instance != null) {
				SogouIME.instance.recordClick(5);
			}
		}
	}

}
