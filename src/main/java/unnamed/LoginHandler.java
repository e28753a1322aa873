package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evrovan.inputmethod.account.AccountLoginActivity;
import com.evrovan.inputmethod.sogou.R;

/**
 * Carries AccountLoginHelper's results to the login screen on the main thread.
 */
public class LoginHandler extends Handler {
    public static final int MSG_SUCCESS = 2;
    public static final int MSG_FAILED = 3;

    private final AccountLoginActivity activity;
    private final Context context;

    public LoginHandler(AccountLoginActivity activity, Context context) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_SUCCESS:
                Toast.makeText(context, R.string.account_login_success, Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case MSG_FAILED:
                String message = msg.obj != null ? (String) msg.obj : context.getString(R.string.account_login_failed);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                AccountLoginActivity.invokeOnLoginFailed(activity, message);
                break;
            default:
                break;
        }
    }
}
