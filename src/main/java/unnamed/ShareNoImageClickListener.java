/*
 * Fills the panel's share menu with the item's share title, description, second image and start
 * URL, then picks an action by the target package. For the first hard-coded package it shares
 * directly; for the second it only records the share. For any other package it shows the menu's
 * popup. Both hard-coded packages increment the share counter for the panel's source and report
 * click code 4 to the input method. A missing share menu makes the tap do nothing.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

class ShareNoImageClickListener implements View.OnClickListener {
    final HotwordsItem item;
    final ResultPanelHolder holder;

    ShareNoImageClickListener(ResultPanelHolder holder, HotwordsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until setShareMenu has given the owner a menu.
        if (holder.owner.shareMenu != null) {
            holder.owner.shareMenu.setShareType(0);
            holder.owner.shareMenu.setTitle(item.shareTitle);
            holder.owner.shareMenu.setContent(item.description);
            // With fewer than two images, the share has no image.
            if (item.images != null && item.images.size() >= 2) {
                holder.owner.shareMenu.setImageUrl(item.images.get(1));
                holder.owner.shareMenu.setImagePath(Environment.FLX_IMAGE_PATH + holder.owner.toFileName(item.images.get(1)));
            }
            holder.owner.shareMenu.setShareUrl(item.startUrl);
            // The payload is set before this branch, so all three paths see the same title,
            // content, image and URL.
            if ("com.tencent.mobileqq".equals(holder.owner.packageName)) {
                holder.owner.shareMenu.shareDirectly();
                // Only "input" and "input3" sources are counted; a null or other source counts
                // nothing.
                if ("input".equals(holder.owner.source)) {
                    StatisticsData.getInstance(holder.owner.context).hotwordsShareFromInputTimes++;
                } else if ("input3".equals(holder.owner.source)) {
                    StatisticsData.getInstance(holder.owner.context).hotwordsShareFromInput3Times++;
                }

                if (SogouIME.instance != null) {
                    SogouIME.instance.recordClick(4);
                }
            } else if ("com.tencent.mm".equals(holder.owner.packageName)) {
                // For this package nothing is opened here; only the counter and click are
                // recorded.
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
