/*
 * Finishes the activity returned by the owning activity's static accessor whenever the popup
 * window this listener is attached to is dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evrovan.explorer.SogouExplorerActivity;

public class ActivityDismissListener implements PopupWindow.OnDismissListener {
    final SogouExplorerActivity activity;

    public ActivityDismissListener(SogouExplorerActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        SogouExplorerActivity.getActivity(this.activity).finish();
    }
}
