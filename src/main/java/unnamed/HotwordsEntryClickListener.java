/*
 * Click handler that counts a hotwords entrance click in StatisticsData. It then opens the item's
 * url in the hotwords view and records click type 5 with the IME instance when one exists.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

class HotwordsEntryClickListener implements android.view.View.OnClickListener {
	final HeaderResultListAdapter owner;
	final ResultItem item;
	
	HotwordsEntryClickListener(final HeaderResultListAdapter owner, final ResultItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		StatisticsData data = StatisticsData.getInstance(owner.parent.context);
		data.hotwordsEntranceClickCount++;
		// Unlike HeaderItemOpenListener, this handler passes the url without first testing it for
		// null.
		HotwordsController.openHotwordsViewFromStartUrl(owner.parent.context, item.url, true);
		if (SogouIME.instance != null) {
			SogouIME.instance.recordClick(5);
		}		
	}
}
