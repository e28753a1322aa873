/*
 * Fills the panel's share menu with the item's share title, description, image URL and start URL,
 * using the path passed in at construction as the local image file, then acts by the target
 * package. The first hard-coded package shares directly; the second only records the share. Both
 * increment the share counter for the panel's source and report click code 4. Any other package
 * gets the menu's popup at the anchor. Nothing happens without a share menu.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

class ShareToAppClickListener implements View.OnClickListener {
    final HotwordsItem item;
    final ResultPanelHolder holder;
    /**
     * Passed to the menu as the local image path.
     */
    final String url;

    ShareToAppClickListener(ResultPanelHolder holder, HotwordsItem item, String url) {
        this.holder = holder;
        this.item = item;
        this.url = url;
    }

    @Override
    public void onClick(View v) {

        // No action until setShareMenu has given the owner a menu.
        if (holder.owner.shareMenu != null) {
            holder.owner.shareMenu.setShareType(0);
            holder.owner.shareMenu.setTitle(item.shareTitle);
            holder.owner.shareMenu.setContent(item.description);
            // The image comes from the item's own image URL, not from its image list.
            holder.owner.shareMenu.setImageUrl(item.imageUrl);
            holder.owner.shareMenu.setImagePath(url);
            holder.owner.shareMenu.setShareUrl(item.startUrl);
            // Every setter has run, so each branch shares the same payload.
            if ("com.tencent.mobileqq".equals(holder.owner.packageName)) {
                holder.owner.shareMenu.shareDirectly();
                // A null source, or one other than "input" and "input3", is not counted.
                if ("input".equals(holder.owner.source)) {
                    StatisticsData.getInstance(holder.owner.context).hotwordsShareFromInputTimes++;
                } else if ("input3".equals(holder.owner.source)) {
                    StatisticsData.getInstance(holder.owner.context).hotwordsShareFromInput3Times++;
                }

                if (SogouIME.instance != null) {
                    SogouIME.instance.recordClick(4);
                }
            } else if ("com.tencent.mm".equals(holder.owner.packageName)) {
                // For this package only the counter and click are recorded.
                if ("input".equals(holder.owner.source)) {
                    StatisticsData.getInstance(holder.owner.context).hotwordsShareFromInputTimes++;
                } else if ("input3".equals(holder.owner.source)) {
                    StatisticsData.getInstance(holder.owner.context).hotwordsShareFromInput3Times++;
                }

                if (SogouIME.instance != null) {
                    SogouIME.instance.recordClick(4);
                }
            } else if (holder.owner.anchorView != null) {
                PopupWindow popupWindow = holder.owner.shareMenu.getPopupWindow();
                if (popupWindow != null) {
                    holder.owner.shareMenu.setTargetPackage(holder.owner.packageName);
                    popupWindow.showAtLocation(holder.owner.anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                }
            }
        }
    }
}
