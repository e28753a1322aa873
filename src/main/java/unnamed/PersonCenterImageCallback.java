package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evrovan.inputmethod.account.PersonCenterShowActivity;

/**
 * Shows an image that arrived late on the person centre's view that asked for it.
 */
public class PersonCenterImageCallback implements ImageLoader.Callback {
    private final PersonCenterShowActivity activity;

    public PersonCenterImageCallback(PersonCenterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(View view, Bitmap bitmap) {
        if (!activity.isFinishing() && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}
