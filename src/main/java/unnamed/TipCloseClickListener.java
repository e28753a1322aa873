/*
 * Click listener for the tip's close button: it clears every child of the toolbar group, not only
 * the tip, then reports FloatingIconTurnOffTipCancel.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class TipCloseClickListener implements View.OnClickListener {
    private final HomeFloatingManager owner;
    private final ViewGroup group;
    private final Context context;

    TipCloseClickListener(HomeFloatingManager owner, ViewGroup group, Context context) {
        this.owner = owner;
        this.group = group;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        group.removeAllViews();
        owner.sendPingback(context, "FloatingIconTurnOffTipCancel");
    }
}
