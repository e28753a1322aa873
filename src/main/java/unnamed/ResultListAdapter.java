/*
 * Adapter for ResultListPanel's ListView that reads rows from the panel's items list. Each row has
 * a layout chosen by orientation and a background chosen by its position in the list. It also gets
 * a divider, a title, a subtitle shortened to a GBK width limit and a formatted distance. Fresh
 * open and action listeners are bound to each row and carry the item back to the panel's
 * ActionPanel and statistics.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.math.BigDecimal;

class ResultListAdapter extends android.widget.BaseAdapter {
	final ResultListPanel parent;
	
	ResultListAdapter(final ResultListPanel parent) {
		this.parent = parent;
	}
	
	@Override
	public int getCount() {
		return parent.items == null ? 0 : parent.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A reused view without a holder tag is kept, and only the holder is rebuilt for it.
		if(convertView == null || convertView.getTag() == null) {
			if (convertView == null) {
				// The panel's orientation, set in setResults, chooses between the portrait and
				// landscape row layouts. A reused view keeps whichever layout it was inflated
				// with.
				if (parent.orientation == Configuration.ORIENTATION_PORTRAIT) {
					convertView = parent.inflater.inflate(R.layout.result_list_item_p, null);
				}
				else {
					convertView = parent.inflater.inflate(R.layout.result_list_item_l, null);
				}
			}
			ResultItemViewHolder holder = new ResultItemViewHolder(parent);
			holder.titleText = (android.widget.TextView) convertView.findViewById(R.id.list_item_title);
			holder.subtitleText = (android.widget.TextView) convertView.findViewById(R.id.list_item_sub_title);
			holder.distanceText = (android.widget.TextView) convertView.findViewById(R.id.list_item_distance);
			holder.itemView = convertView.findViewById(R.id.result_item_view);
			holder.actionButton = (Button) convertView.findViewById(R.id.result_item_button);
			convertView.setTag(holder);
		}
		
		// Backgrounds are reset on every call because a reused row may have held another position.
		// For example, with three items position 0 gets the top drawable, position 1 the middle
		// one and position 2 the bottom one.
		final View bkg = convertView.findViewById(R.id.result_item_view);
		final View divider = convertView.findViewById(R.id.list_item_divider);
		if(parent.items.size() == 1) {
			bkg.setBackgroundDrawable(SkinColorUtils.applyToDrawable(parent.context.getResources().getDrawable(R.drawable.sl_list_bkg_single)));
		} else if(position == 0) {
			bkg.setBackgroundDrawable(SkinColorUtils.applyToDrawable(parent.context.getResources().getDrawable(R.drawable.sl_list_bkg_top)));
		} else if(position ==parent.items.size() - 1) {
			bkg.setBackgroundDrawable(SkinColorUtils.applyToDrawable(parent.context.getResources().getDrawable(R.drawable.sl_list_bkg_bottom)));
		} else {
			bkg.setBackgroundDrawable(SkinColorUtils.applyToDrawable(parent.context.getResources().getDrawable(R.drawable.sl_list_bkg_mid)));
		}
		// With three items the divider is visible at positions 0 and 1 and invisible at 2.
		// INVISIBLE keeps the row height the same.
		if(position < parent.items.size() - 1) { // don't draw last divider
			divider.setVisibility(View.VISIBLE);
			divider.setBackgroundColor(SkinColorUtils.applyToColor(0xffd1d1d1));
		} else {
			divider.setVisibility(View.INVISIBLE);
		}
		
		ResultItemViewHolder holder = (ResultItemViewHolder) convertView.getTag();
		ResultItem item = parent.items.get(position);
		holder.titleText.setText(item.title);
		if(item.detail != null && item.detail.length() > 0) {
			try {
				int subTitleCount = 0;
				boolean set = false;
				// Prefixes grow one character at a time, and each prefix's width is its GBK byte
				// length divided by 2. At 14, the text is cut to the previous prefix plus "...".
				// Fourteen two-byte characters reach 14, so 13 are shown before the dots. Plain
				// ASCII needs 28 characters, so 27 are kept.
				for(int i = 1; i <= item.detail.length(); ++i) {
					String t = item.detail.substring(0, i);
					subTitleCount = t.getBytes("GBK").length / 2;
					if(subTitleCount >= 14) {
						holder.subtitleText.setText(item.detail.substring(0, i - 1) + "...");
						set = true;
						break;
					}
				}
				// When the loop ends without reaching 14, the full detail is shown. If an
				// exception is thrown, the subtitle keeps whatever text the reused view had.
				if(!set && subTitleCount < 14) {
					holder.subtitleText.setText(item.detail);
				} 
			} catch(Exception e) {}
		} else {
			holder.subtitleText.setText(item.source);
		}
		// The field is cleared first so that a reused row does not keep the previous item's
		// distance when this item has none.
		holder.distanceText.setText("");
		if(item.distance != null) {
			try {
				// Distance is text in metres. Below 1000 it is rounded to whole metres ("523.6"
				// becomes "524.0m", since doubleValue keeps ".0"). Otherwise it is shown in km to
				// one decimal ("1234" becomes "1.2km"). Unparseable text leaves the field
				// empty.
				Double distance = Double.parseDouble(item.distance);
				if(distance < 1000) {
					BigDecimal b = new BigDecimal(distance);
					holder.distanceText.setText("" + b.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue() + "m");
				} else {
					distance /= 1000;
					BigDecimal b = new BigDecimal(distance);
					holder.distanceText.setText("" + b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km");
				}
			} catch(Exception e) {}
		}
		
		// New listeners are bound on each call, so clicks always refer to the item now shown in
		// this row.
		holder.itemView.setOnClickListener(new ResultItemOpenListener(this, item));
		holder.actionButton.setOnClickListener(new ResultItemActionListener(this, item));
		
		return convertView;
	}
}
