package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evrovan.inputmethod.flx.FanLingxiImageTextButton;
import com.evrovan.inputmethod.sogou.Environment;

/**
 * Holds the many sub-views of one result row owned by a ResultContainer. The caller assigns the
 * fields; the holder only stores them and frees them in recycle.
 */
class ViewRecycleHolder {
	final ResultContainer owner;
	
	/**
	 * Never read in the shown code.
	 */
	@SuppressWarnings("unused")
	boolean visible;
	
	View rootView;
	View divider;
	View container;
	FanLingxiImageTextButton actionButton;
	android.widget.TextView titleText;
	android.widget.TextView subtitleText;
	android.widget.TextView detailText;
	android.widget.TextView detailText2;
	android.widget.TextView extraText;
	android.widget.TextView extraText2;
	android.widget.TextView extraText3;
	android.widget.TextView extraText4;
	ImageView iconImage;
	FanLingxiImageTextButton secondButton;

	android.widget.TextView label1;
	android.widget.TextView label2;
	android.widget.TextView label3;

	View row2;
	View row3;
	View row4;
	View row5;
	View row6;
	
	ViewRecycleHolder(ResultContainer owner) {
		this.owner = owner;
	}
	
	/**
	 * Every view field is passed to Environment.unbindDrawablesAndRecyle and then nulled. The
	 * owner and the visible flag are left unchanged, and the holder cannot be reused afterwards.
	 */
	public void recycle() {
		Environment.unbindDrawablesAndRecyle(iconImage);
		iconImage = null;
		Environment.unbindDrawablesAndRecyle(titleText);
		titleText = null;
		Environment.unbindDrawablesAndRecyle(rootView);
		rootView = null;
		Environment.unbindDrawablesAndRecyle(container);
		container = null;
		Environment.unbindDrawablesAndRecyle(divider);
		divider = null;
		Environment.unbindDrawablesAndRecyle(row2);
		row2 = null;
		Environment.unbindDrawablesAndRecyle(row3);
		row3 = null;
		Environment.unbindDrawablesAndRecyle(row4);
		row4 = null;
		Environment.unbindDrawablesAndRecyle(row5);
		row5 = null;
		Environment.unbindDrawablesAndRecyle(subtitleText);
		subtitleText = null;
		Environment.unbindDrawablesAndRecyle(detailText);
		detailText = null;
		Environment.unbindDrawablesAndRecyle(detailText2);
		detailText2 = null;
		Environment.unbindDrawablesAndRecyle(extraText);
		extraText = null;
		Environment.unbindDrawablesAndRecyle(row6);
		row6 = null;
		Environment.unbindDrawablesAndRecyle(actionButton);
		actionButton = null;
		Environment.unbindDrawablesAndRecyle(extraText2);
		extraText2 = null;
		Environment.unbindDrawablesAndRecyle(extraText3);
		extraText3 = null;
		Environment.unbindDrawablesAndRecyle(secondButton);
		secondButton = null;
		Environment.unbindDrawablesAndRecyle(extraText4);
		extraText4 = null;
		Environment.unbindDrawablesAndRecyle(label1);
		label1 = null;
		Environment.unbindDrawablesAndRecyle(label2);
		label2 = null;
		Environment.unbindDrawablesAndRecyle(label3);
		label3 = null;
	}
}
