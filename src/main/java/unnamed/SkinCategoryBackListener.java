package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the skin categories: closes the screen.
 */
public class SkinCategoryBackListener implements View.OnClickListener {
    final Activity activity;

    public SkinCategoryBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
