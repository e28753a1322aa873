package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.MyCenterMedalActivity;

/**
 * Puts on a medal of the grid: its cover is lifted and its button goes.
 */
public class MedalClickListener implements View.OnClickListener {
    private final MyCenterMedalActivity activity;
    private final String category;
    private final View cover;

    public MedalClickListener(MyCenterMedalActivity activity, String category, View cover) {
        this.activity = activity;
        this.category = category;
        this.cover = cover;
    }

    @Override
    public void onClick(View v) {
        cover.setVisibility(View.INVISIBLE);
        v.setVisibility(View.GONE);
    }
}
