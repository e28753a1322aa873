package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.MyCenterMedalActivity;

import java.util.ArrayList;

/**
 * Shows the recommended medals hidden beyond the first four, and hides them again.
 */
public class ShowMoreClickListener implements View.OnClickListener {
    private final MyCenterMedalActivity activity;

    public ShowMoreClickListener(MyCenterMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        toggle(MyCenterMedalActivity.getHiddenViews(activity));
    }

    /** Shows the views when they are hidden, else hides them. */
    static void toggle(ArrayList views) {
        if (views.isEmpty()) {
            return;
        }
        int visibility = ((View) views.get(0)).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        for (Object view : views) {
            ((View) view).setVisibility(visibility);
        }
    }
}
