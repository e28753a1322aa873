package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrovan.inputmethod.account.MyCenterMedalActivity;
import com.evrovan.inputmethod.settings.hotdict.HotdictImageView;

/**
 * The medal screen's main-thread messages: 1 the user's avatar arrived, 2 the medals arrived,
 * 3 the request failed.
 */
public class MedalHandler extends Handler {
    public static final int MSG_HEADER_IMAGE = 1;
    public static final int MSG_DATA = 2;
    public static final int MSG_ERROR = 3;

    private final MyCenterMedalActivity activity;

    public MedalHandler(MyCenterMedalActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_HEADER_IMAGE:
                HotdictImageView header = MyCenterMedalActivity.getHeaderImage(activity);
                if (header != null && msg.obj instanceof Bitmap) {
                    header.setImageBitmap((Bitmap) msg.obj);
                }
                break;
            case MSG_DATA:
                MyCenterMedalActivity.showOfflineOf(activity);
                break;
            case MSG_ERROR:
                MyCenterMedalActivity.showNetworkErrorOf(activity);
                break;
            default:
                break;
        }
    }
}
