/*
 * Holds the sub-views of one row in ResultListPanel's list so that ResultListAdapter can reuse
 * inflated rows without repeated findViewById lookups.
 */
package unnamed;

import android.view.View;

import com.evrovan.inputmethod.sogou.Environment;

class ResultItemViewHolder {
	ResultItemViewHolder(ResultListPanel owner) {
		parent = owner;
	}
	
	final ResultListPanel parent;
	
	public android.widget.TextView titleText;
	public android.widget.TextView subtitleText;
	public android.widget.TextView distanceText;
	public android.widget.Button actionButton;
	public View itemView;
	
	/**
	 * Passes each held view to Environment.unbindDrawablesAndRecyle and then nulls it, so the
	 * holder is unusable after this call.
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
