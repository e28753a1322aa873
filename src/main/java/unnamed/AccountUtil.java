package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the signed-in account that AccountLoginHelper stored in AccountPreferences.
 */
public class AccountUtil {
    public static final int LOGIN_TYPE_FACEBOOK = 6;
    public static final int LOGIN_TYPE_LINE = 7;

    public static boolean isLoggedIn(Context context) {
        return AccountPreferences.getInstance(context).getLoginAccount() != null;
    }

    /** The type of the current login (LOGIN_TYPE_*), or 0 when nobody is signed in. */
    public static int getLoginType(Context context) {
        return isLoggedIn(context) ? AccountPreferences.getInstance(context).getLoginType() : 0;
    }

    public static String getUserName(Context context) {
        return AccountPreferences.getInstance(context).getUserName();
    }

    /** 1 while a login holds a server session (sgid), else 0. */
    public static int getLoginState(Context context) {
        return isLoggedIn(context) && !TextUtils.isEmpty(AccountPreferences.getInstance(context).getSgid()) ? 1 : 0;
    }

    /** The honour tab switch that the last person-centre answer gave (1 shows the tab). */
    public static int getHonorSwitch(Context context) {
        return AccountPreferences.getInstance(context).getHonorSwitch();
    }

    /** True when a login is stored and its token's expiry has passed. */
    public static boolean isExpired(Context context) {
        return isLoggedIn(context) && AccountPreferences.getInstance(context).getExpiresAt() < System.currentTimeMillis();
    }

    /** Loads the user's avatar in the background; the handler gets message what with the Bitmap. */
    public static void loadHeaderImage(Activity activity, Handler handler, int what) {
        loadAvatar(activity, handler, what);
    }

    /** Loads the user's avatar for the person centre; the handler gets message what with the Bitmap. */
    public static void loadUserInfo(Activity activity, Handler handler, int what) {
        loadAvatar(activity, handler, what);
    }

    private static void loadAvatar(Activity activity, final Handler handler, final int what) {
        final String url = AccountPreferences.getInstance(activity).getAvatarUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread("avatar") {
            @Override public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                    if (bitmap != null) {
                        handler.obtainMessage(what, bitmap).sendToTarget();
                    }
                } catch (Exception e) {
                    // the default avatar stays
                }
            }
        }.start();
    }
}
