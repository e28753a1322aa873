/*
 * List adapter for a PixelPreference choice dialog. It shows one row per entry, each drawing a
 * LineView whose stroke width is the entry's value and which is checked when that value equals the
 * preference's current value.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrovan.inputmethod.settings.ui.PixelPreference;
import com.evrovan.inputmethod.sogou.LineView;

public class PixelChoiceAdapter extends BaseAdapter
{
	final PixelPreference preference;
    private LayoutInflater mInflater;

    private PixelChoiceAdapter(PixelPreference preference)
    {
        this.preference = preference;
        mInflater = (LayoutInflater) preference.getContext()
                .getSystemService(preference.getContext().LAYOUT_INFLATER_SERVICE);
    }

    public PixelChoiceAdapter(PixelPreference preference, PixelChoiceListener listener)
    {
        this(preference);
    }

	@Override
	public int getCount()
	{
        // The row count follows the entries array, while getView reads entryValues at the same
        // position, so both arrays must be the same length.
        return PixelPreference.getEntries(this.preference).length;
	}

	@Override
	public Object getItem(int position)
	{
		// Both the item and the id are the position itself.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View realView, ViewGroup parent) {
		View tempView = realView;
		LineView line = null;
		// A row is inflated only when no recycled view is supplied; a recycled row is reconfigured
		// below.
		if (tempView == null) {
			tempView = mInflater.inflate(
					R.layout.single_line_pixel_item, parent, false);

		}

		line = (LineView) tempView
				.findViewById(R.id.pixel_line_width);
		line.setStrokeWidth(Integer.parseInt(
                PixelPreference.getEntryValues(this.preference)[position].toString()));

        // The values are compared as strings, so "3" matches a current value of "3" but not "03".
        if (PixelPreference.getEntryValues(this.preference)[position].toString().
                equals(PixelPreference.getCurrentValue(this.preference))) {

			line.setChecked(true);
		} else {
			line.setChecked(false);
		}
		return tempView;
	}
}
