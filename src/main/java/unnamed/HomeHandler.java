package unnamed;

import android.os.Handler;

import com.evrovan.zhuyininput.home.HomeTabActivity;

/**
 * The home screen's handler; HomeTabActivity sends it nothing.
 */
public class HomeHandler extends Handler {
    final HomeTabActivity activity;

    public HomeHandler(HomeTabActivity activity) {
        this.activity = activity;
    }
}
