/*
 * Does the share handling for a landscape cell: it fills the shared ActionPanel with the song's
 * fields as the portrait listener does. It counts the share and reports the click before choosing
 * a share path, so every click is counted whatever the package name, as long as a panel is set.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

class ShareItemClickListener implements View.OnClickListener {
    final SongAdapter outer;
    final MusicItem song;
    final String localUrl;

    ShareItemClickListener(SongAdapter adapter, MusicItem item, String url) {
        outer = adapter;
        song = item;
        localUrl = url;
    }

    @Override
    public void onClick(View view) {
        // Without a share controller the click does nothing, not even counting.
        if (outer.outer.shareController != null) {
            outer.outer.shareController.setShareType(1);
            outer.outer.shareController.setTitle(song.title);
            outer.outer.shareController.setContent(song.subtitle + "\n" + song.description);
            outer.outer.shareController.setMediaUrl(song.mediaUrl);
            outer.outer.shareController.setImageUrl(song.imageUrl);
            outer.outer.shareController.setImagePath(localUrl);
            outer.outer.shareController.setShareUrl(song.pageUrl);

            if ("input".equals(outer.outer.source)) {
                StatisticsData.getInstance(outer.outer.context).inputShareCount++;
            } else if ("input3".equals(outer.outer.source)) {
                StatisticsData.getInstance(outer.outer.context).input3ShareCount++;
            }
            if (SogouIME.instance != null) {
                SogouIME.instance.recordClick(4);
            }

            if ("com.tencent.mobileqq".equals(outer.outer.packageName)) {
                outer.outer.shareController.shareDirectly();
            } else if (!"com.tencent.mm".equals(outer.outer.packageName) && outer.outer.anchorView != null) {
                PopupWindow quickPanel = outer.outer.shareController.getPopupWindow();
                if (quickPanel != null) {
                    outer.outer.shareController.setTargetPackage(outer.outer.packageName);
                    quickPanel.showAtLocation(outer.outer.anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                }
            }
        }
    }
}
