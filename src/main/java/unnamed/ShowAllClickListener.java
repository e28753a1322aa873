package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.PersonCenterShowActivity;

/**
 * Shows the person centre's vocabulary rows hidden beyond the first three, and hides them again.
 */
public class ShowAllClickListener implements View.OnClickListener {
    private final PersonCenterShowActivity activity;

    public ShowAllClickListener(PersonCenterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShowMoreClickListener.toggle(PersonCenterShowActivity.getHiddenItems(activity));
    }
}
