package unnamed;

import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import sogou.mobile.explorer.hotwords.entrance.HotwordsController;

/**
 * Behaves exactly like HotwordsEntryClickListener: counts an entrance click, opens the start URL,
 * and notifies the input method only when an instance exists.
 */
class HotwordsEntryClickListenerAlt implements android.view.View.OnClickListener {
	final ResultHost owner;
	final HotwordsEntry item;
	
	HotwordsEntryClickListenerAlt(final ResultHost owner, final HotwordsEntry item) {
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
