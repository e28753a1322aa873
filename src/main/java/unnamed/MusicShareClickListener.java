/*
 * Share button handler for one song row. It copies the item's title, its subtitle and description
 * joined by a newline, its media, image and page URLs and the cover image path into the shared
 * ActionPanel, then shows that panel's popup above the anchor view. Without an ActionPanel nothing
 * happens; without an anchor the fields are set but no popup is shown.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

class MusicShareClickListener implements View.OnClickListener{
    final String imagePath;
    final MusicItem item;
    final MusicListAdapter adapter;

    MusicShareClickListener(MusicListAdapter adapter, MusicItem item,
            String imagePath) {
        this.adapter = adapter;
        this.item = item;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        if(adapter.panel.listener != null){
            adapter.panel.listener.setShareType(1);
            adapter.panel.listener.setTitle(item.title);
            adapter.panel.listener.setContent(item.subtitle + '\n'
                    + item.description);
            adapter.panel.listener.setMediaUrl(item.mediaUrl);
            adapter.panel.listener.setImageUrl(item.imageUrl);
            adapter.panel.listener.setImagePath(imagePath);
            adapter.panel.listener.setShareUrl(item.pageUrl);
            if (adapter.panel.anchorView != null) {
                PopupWindow popup = adapter.panel.listener.getPopupWindow();
                int[] location = new int[2];
                adapter.panel.anchorView.getLocationInWindow(location);
                if (popup != null) {
                    adapter.panel.listener.setDismissListener(null);
                    // The popup's bottom is placed at the anchor's window y plus anchorPosition:
                    // anchor at 400, anchorPosition 50 and popup height 300 give y = 150.
                    popup.showAtLocation(adapter.panel.anchorView, Gravity.TOP
                            | Gravity.LEFT, 0, location[1] + adapter.panel.anchorPosition - popup.getHeight());
                }
            }
        }
    }
}
