/*
 * Click handler for a row's action button in ResultListPanel. It fills the shared ActionPanel with
 * the row's title, content and url, then picks a path by the panel's sourcePackage. For
 * "com.tencent.mobileqq" it shares directly. For "com.tencent.mm" it only records statistics. For
 * any other package it shows the popup at the bottom-left of the anchor. Nothing happens without
 * an ActionPanel.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

class ResultItemActionListener implements View.OnClickListener {
	final ResultListAdapter owner;
	final ResultItem item;
	
	ResultItemActionListener(final ResultListAdapter owner, final ResultItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.parent.actionController != null) {
			owner.parent.actionController.setShareType(0);
			owner.parent.actionController.setTitle(item.title);
			owner.parent.actionController.setContent(item.source + " " + item.detail);
			owner.parent.actionController.setShareEnabled(true);
			owner.parent.actionController.setShareUrl(item.url);
			// For this package the share goes out at once through shareDirectly, with no popup.
			// The statTag value picks the share counter: "input" or "input3", and any other tag
			// counts nothing.
			if("com.tencent.mobileqq".equals(owner.parent.sourcePackage)) {
				owner.parent.actionController.shareDirectly();
				if("input".equals(owner.parent.statTag)) {
					StatisticsData data = StatisticsData.getInstance(owner.parent.context);
					data.inputResultShareCount++;
				} else if("input3".equals(owner.parent.statTag)) {
					StatisticsData data = StatisticsData.getInstance(owner.parent.context);
					data.input3ResultShareCount++;
				}
				if (SogouIME.instance != null) {
					SogouIME.instance.recordClick(4);
				}
			} else if("com.tencent.mm".equals(owner.parent.sourcePackage)) {
				if("input".equals(owner.parent.statTag)) {
					StatisticsData data = StatisticsData.getInstance(owner.parent.context);
					data.inputResultShareCount++;
				} else if("input3".equals(owner.parent.statTag)) {
					StatisticsData data = StatisticsData.getInstance(owner.parent.context);
					data.input3ResultShareCount++;
				}
				if (SogouIME.instance != null) {
					SogouIME.instance.recordClick(4);
				}
			} else if(owner.parent.anchorView != null) {
				android.widget.PopupWindow p = owner.parent.actionController.getPopupWindow();
				if(p != null) {
					// The source package is handed to the panel before the popup opens, so the
					// panel knows the target app.
					owner.parent.actionController.setTargetPackage(owner.parent.sourcePackage);
					p.showAtLocation(owner.parent.anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
				}
			}
		}
	}
}
