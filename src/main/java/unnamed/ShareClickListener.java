/*
 * Fills the shared ActionPanel with a song's title, text, media, image and page URLs, then picks a
 * share path by the stored package name. For the first package compared it shares at once. For the
 * second it only counts the share. For any other package it shows the panel's popup at the bottom
 * left of the anchor view. Counters and the IME click report are updated only in the first two
 * cases.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

class ShareClickListener implements View.OnClickListener {
    final SongAdapter outer;
    final MusicItem song;
    /**
     * Path of the cover under the image cache directory, built by SongAdapter from the cache key
     * and passed as the image path.
     */
    final String localUrl;

    ShareClickListener(SongAdapter adapter, MusicItem item, String url) {
        outer = adapter;
        song = item;
        localUrl = url;
    }

    @Override
    public void onClick(View view) {
        if (outer.outer.shareController != null) {
            outer.outer.shareController.setShareType(1);
            outer.outer.shareController.setTitle(song.title);
            // Subtitle and description are joined by a newline into one content string.
            outer.outer.shareController.setContent(song.subtitle + "\n" + song.description);
            outer.outer.shareController.setMediaUrl(song.mediaUrl);
            outer.outer.shareController.setImageUrl(song.imageUrl);
            outer.outer.shareController.setImagePath(localUrl);
            outer.outer.shareController.setShareUrl(song.pageUrl);

            if ("com.tencent.mobileqq".equals(outer.outer.packageName)) {
                outer.outer.shareController.shareDirectly();
                if ("input".equals(outer.outer.source)) {
                    StatisticsData.getInstance(outer.outer.context).inputShareCount++;
                } else if ("input3".equals(outer.outer.source)) {
                    StatisticsData.getInstance(outer.outer.context).input3ShareCount++;
                }
                if (SogouIME.instance != null) {
                    SogouIME.instance.recordClick(4);
                }
            } else if ("com.tencent.mm".equals(outer.outer.packageName)) {
                if ("input".equals(outer.outer.source)) {
                    StatisticsData.getInstance(outer.outer.context).inputShareCount++;
                } else if ("input3".equals(outer.outer.source)) {
                    StatisticsData.getInstance(outer.outer.context).input3ShareCount++;
                }
                if (SogouIME.instance != null) {
                    SogouIME.instance.recordClick(4);
                }
            } else if (outer.outer.anchorView != null) {
                PopupWindow quickPanel = outer.outer.shareController.getPopupWindow();
                // With no anchor view or no popup, nothing is shown and nothing is counted.
                if (quickPanel != null) {
                    outer.outer.shareController.setTargetPackage(outer.outer.packageName);
                    quickPanel.showAtLocation(outer.outer.anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                }
            }
        }
    }
}
