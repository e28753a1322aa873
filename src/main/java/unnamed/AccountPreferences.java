package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.zhuyininput.net.bean.LoginData;

/**
 * The signed-in account and the account screens' saved states, in the preferences file
 * "account".
 */
public class AccountPreferences {
    private static AccountPreferences instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AccountPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static synchronized AccountPreferences getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AccountPreferences(app);
        }
        return instance;
    }

    /** Stores the account that the server answered for a login of the given type. */
    public void saveLogin(int loginType, LoginData.LoginBackData account, long expiresAt) {
        prefs.edit()
                .putString("userid", account.userid)
                .putString("uniqname", account.uniqname)
                .putString("large_avatar", account.large_avatar)
                .putString("tiny_avatar", account.tiny_avatar)
                .putString("sgid", account.sgid)
                .putInt("login_type", loginType)
                .putLong("expires_at", expiresAt)
                .apply();
    }

    public void clearLogin() {
        prefs.edit().remove("userid").remove("uniqname").remove("large_avatar").remove("tiny_avatar")
                .remove("sgid").remove("login_type").remove("expires_at").apply();
    }

    /** The signed-in user id, or null when nobody is signed in. */
    public String getLoginAccount() {
        return prefs.getString("userid", null);
    }

    public String getUserName() {
        return prefs.getString("uniqname", "");
    }

    public String getAvatarUrl() {
        return prefs.getString("large_avatar", null);
    }

    public String getSgid() {
        return prefs.getString("sgid", "");
    }

    public int getLoginType() {
        return prefs.getInt("login_type", 0);
    }

    public long getExpiresAt() {
        return prefs.getLong("expires_at", 0L);
    }

    public void setHonorSwitch(int honorSwitch) {
        prefs.edit().putInt("honor_switch", honorSwitch).apply();
    }

    public int getHonorSwitch() {
        return prefs.getInt("honor_switch", 0);
    }

    public void saveFriendState(String state) {
        prefs.edit().putString("friend_state", state).apply();
    }

    public String getFriendState() {
        return prefs.getString("friend_state", "");
    }

    public void setCurrentMedal(String medal) {
        prefs.edit().putString("current_medal", medal).apply();
    }

    public String getCurrentMedal() {
        return prefs.getString("current_medal", null);
    }
}
