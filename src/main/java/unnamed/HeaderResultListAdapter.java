/*
 * Adapter that feeds HeaderResultListPanel's ListView from the panel's shared items list. Each row
 * shows a title, a subtitle and a formatted distance. The adapter attaches a fresh open listener
 * to the row body and a fresh action listener to its button. The panel owns the data and calls
 * notifyDataSetChanged after refilling it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.math.BigDecimal;

class HeaderResultListAdapter extends android.widget.BaseAdapter {
	final HeaderResultListPanel parent;
	
	HeaderResultListAdapter(final HeaderResultListPanel parent) {
		this.parent = parent;
	}
	
	@Override
	public int getCount() {
		// The items list is set to null once the panel is recycled, and a count of 0 then keeps
		// the ListView from asking for rows.
		return parent.items == null ? 0 : parent.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Rows are read directly from parent.items in getView, so getItem and getItemId are not
		// used for lookup.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A recycled view that has no holder tag is reused as it is, and only the holder is
		// rebuilt for it.
		if(convertView == null || convertView.getTag() == null) {
			if(convertView == null) {
				convertView = parent.inflater.inflate(R.layout.result_list_item_share, null);
			}
			HeaderItemViewHolder holder = new HeaderItemViewHolder(parent);
			holder.titleText = (android.widget.TextView) convertView.findViewById(R.id.list_item_title);
			holder.subtitleText = (android.widget.TextView) convertView.findViewById(R.id.list_item_sub_title);
			holder.distanceText = (android.widget.TextView) convertView.findViewById(R.id.list_item_distance);
			holder.itemView = convertView.findViewById(R.id.result_item_view);
			holder.actionButton = (Button) convertView.findViewById(R.id.result_item_button);
			convertView.setTag(holder);
		}
		
		HeaderItemViewHolder holder = (HeaderItemViewHolder) convertView.getTag();
		// Positions come from the adapter's own count, which the ListView keeps separate from the
		// header row it adds.
		ResultItem item = parent.items.get(position);
		holder.titleText.setText(item.title);
		// The detail text is preferred, and the source is used as the subtitle when the detail is
		// null or empty.
		if(item.detail != null && item.detail.length() > 0) {
			holder.subtitleText.setText(item.detail);
		} else {
			holder.subtitleText.setText(item.source);
		}
		// Same metre and kilometre formatting as ResultListAdapter: "850" becomes "850.0m" and
		// "2500" becomes "2.5km". Unparseable text leaves the field empty.
		holder.distanceText.setText("");
		if(item.distance != null) {
			try {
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
		
		// New listeners are bound on every call because a reused row may now show a different
		// item.
		holder.itemView.setOnClickListener(new HeaderItemOpenListener(this, item));
		holder.actionButton.setOnClickListener(new HeaderItemActionListener(this, item));

		return convertView;
	}
}
