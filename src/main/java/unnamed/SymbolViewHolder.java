/*
 * Holds a linear layout, a relative layout container and title, size and detail text views,
 * together with the SymbolPanel they belong to.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SymbolViewHolder {
    LinearLayout layout;
    RelativeLayout container;
    TextView titleView;
    TextView sizeView;
    TextView detailView;
    final SymbolPanel owner;

    public SymbolViewHolder(SymbolPanel owner) {
        this.owner = owner;
    }
}
