package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

/**
 * Click handler for a hotwords entry: counts the click, opens the entry's start URL, then notifies
 * the input method only if an instance is running.
 */
class HotwordsEntryClickListener implements android.view.View.OnClickListener {
	final ResultHost owner;
	final HotwordsEntry item;
	
	HotwordsEntryClickListener(final ResultHost owner, final HotwordsEntry item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		StatisticsData data = StatisticsData.getInstance(owner.container.context);
		data.hotwordsEntranceClickCount++;
		HotwordsController.openHotwordsViewFromStartUrl(owner.container.context, item.startUrl, true);
		if (SogouIME.instance != null) {
			SogouIME.instance.recordClick(5);
		}		
	}
}
