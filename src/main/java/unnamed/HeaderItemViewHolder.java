/*
 * Holds the sub-views of one header-list row so that HeaderResultListAdapter can reuse inflated
 * rows without repeated findViewById lookups.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.sogou.Environment;

class HeaderItemViewHolder {
	HeaderItemViewHolder(HeaderResultListPanel owner) {
		parent = owner;
	}
	
	final HeaderResultListPanel parent;
	
	public android.widget.TextView titleText;
	public android.widget.TextView subtitleText;
	public android.widget.TextView distanceText;
	public android.widget.Button actionButton;
	public View itemView;
	
	/**
	 * Passes each held view to Environment.unbindDrawablesAndRecyle and then drops the reference,
	 * so the holder cannot be reused after this call.
	 */
	public void recycle() {
		Environment.unbindDrawablesAndRecyle(titleText);
		titleText = null;
		Environment.unbindDrawablesAndRecyle(subtitleText);
		subtitleText = null;
		Environment.unbindDrawablesAndRecyle(distanceText);
		distanceText = null;
		Environment.unbindDrawablesAndRecyle(actionButton);
		actionButton = null;
		Environment.unbindDrawablesAndRecyle(itemView);
		itemView = null;
	}
}
