package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrovan.inputmethod.account.PersonCenterShowActivity;

/**
 * The person centre's main-thread messages: 1 the user's avatar arrived; 2 the request's
 * progress (100 done, 79 the login was refused, below 0 failed); 3 the share picture is ready
 * (its path, or null when it could not be made).
 */
public class PersonCenterHandler extends Handler {
    public static final int MSG_AVATAR = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_SHARE_READY = 3;
    public static final int PROGRESS_DONE = 100;
    public static final int PROGRESS_LOGIN_FAILED = 79;

    private final PersonCenterShowActivity activity;

    public PersonCenterHandler(PersonCenterShowActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_AVATAR:
                if (msg.obj instanceof Bitmap) {
                    PersonCenterShowActivity.getAvatarView(activity).setImageDrawable(
                            PersonCenterShowActivity.setAvatarDrawable(activity,
                                    new BitmapDrawable(activity.getResources(), (Bitmap) msg.obj)));
                }
                break;
            case MSG_PROGRESS:
                if (msg.arg1 == PROGRESS_DONE) {
                    PersonCenterShowActivity.invokeBindPersonData(activity);
                } else if (msg.arg1 == PROGRESS_LOGIN_FAILED) {
                    PersonCenterShowActivity.invokeShowLoginFailed(activity);
                } else if (msg.arg1 < 0) {
                    PersonCenterShowActivity.invokeShowOfflineState(activity);
                }
                break;
            case MSG_SHARE_READY:
                LoadingDialog dialog = PersonCenterShowActivity.getLoadingDialog(activity);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                PersonCenterShowActivity.setShareReady(activity, msg.obj != null);
                PersonCenterShowActivity.showSharePopupFor(activity, (String) msg.obj);
                break;
            default:
                break;
        }
    }
}
