/*
 * Click handler for a row's action button in the header result list. It copies the row's title,
 * its source and detail joined by a space, and its url into the owning panel's ActionPanel and
 * turns sharing on. It then shows that panel's popup next to the anchor view. If there is no
 * ActionPanel, the click does nothing.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

class HeaderItemActionListener implements View.OnClickListener {
	final HeaderResultListAdapter owner;
	final ResultItem item;
	
	HeaderItemActionListener(final HeaderResultListAdapter owner, final ResultItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.parent.actionController != null) {
			owner.parent.actionController.setShareType(0);
			owner.parent.actionController.setTitle(item.title);
			owner.parent.actionController.setContent(item.source + " " + item.detail);
			owner.parent.actionController.setShareUrl(item.url);
			owner.parent.actionController.setShareEnabled(true);
			if(owner.parent.anchorView != null) {
				android.widget.PopupWindow p = owner.parent.actionController.getPopupWindow();
				int[] loc = new int[2];
				owner.parent.anchorView.getLocationInWindow(loc);
				if(p != null) {
					// The target package is cleared on this path, whereas ResultItemActionListener
					// passes its source package.
					owner.parent.actionController.setTargetPackage(null);
					// The y value places the popup's bottom edge layoutMode pixels below the
					// anchor's top. For example, an anchor top of 400, a layoutMode of 1 and a
					// 300-pixel popup give y = 101.
					p.showAtLocation(owner.parent.anchorView, Gravity.TOP | Gravity.LEFT, 0, loc[1] + owner.parent.layoutMode - p.getHeight());
				}
			}
			
		}
	}

}
