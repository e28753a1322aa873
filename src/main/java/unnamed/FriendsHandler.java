package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrovan.inputmethod.account.MyCenterFriendsUpDownActivity;

import java.util.List;

/**
 * The friends screen's main-thread messages from its loader: 1 the list (obj), 2 no friends,
 * 3 the load failed.
 */
public class FriendsHandler extends Handler {
    public static final int MSG_LIST = 1;
    public static final int MSG_EMPTY = 2;
    public static final int MSG_ERROR = 3;

    private final MyCenterFriendsUpDownActivity activity;

    public FriendsHandler(MyCenterFriendsUpDownActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_LIST:
                MyCenterFriendsUpDownActivity.setFriendList(activity, (List) msg.obj);
                MyCenterFriendsUpDownActivity.invokeShowFriends(activity);
                break;
            case MSG_EMPTY:
                MyCenterFriendsUpDownActivity.invokeShowEmptyState(activity);
                break;
            case MSG_ERROR:
                MyCenterFriendsUpDownActivity.invokeShowNetworkError(activity);
                break;
            default:
                break;
        }
    }
}
