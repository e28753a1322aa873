package unnamed;

import android.os.Handler;

import com.google.gson.Gson;
import com.evrovan.inputmethod.account.MyCenterFriendsUpDownActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the signed-in user's friends from the account server and tells the screen's handler.
 */
public class FriendsLoaderThread extends Thread {
    public static final String FRIENDS_PATH = "account/friends";

    /** The server's answer. */
    static class Answer {
        String status;
        List<Friend> friends;
    }

    static class Friend {
        String id;
        String name;
        int value;
    }

    private final MyCenterFriendsUpDownActivity activity;

    public FriendsLoaderThread(MyCenterFriendsUpDownActivity activity) {
        super("friends-loader");
        this.activity = activity;
    }

    @Override
    public void run() {
        Handler handler = MyCenterFriendsUpDownActivity.getUiHandler(activity);
        AccountPreferences account = AccountPreferences.getInstance(activity);
        try {
            AppComponent app = ((ComponentProvider) activity.getApplication()).getComponent();
            HttpUrl url = HttpUrl.parse(app.endpoint() + FRIENDS_PATH).newBuilder()
                    .addQueryParameter("userid", account.getLoginAccount())
                    .addQueryParameter("sgid", account.getSgid()).build();
            Response response = app.okHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            Answer answer = new Gson().fromJson(response.body().string(), Answer.class);
            response.close();
            if (!response.isSuccessful() || answer == null || !"0".equals(answer.status)) {
                handler.sendEmptyMessage(FriendsHandler.MSG_ERROR);
            } else if (answer.friends == null || answer.friends.isEmpty()) {
                handler.sendEmptyMessage(FriendsHandler.MSG_EMPTY);
            } else {
                List<FriendItem> list = new ArrayList<FriendItem>();
                for (Friend friend : answer.friends) {
                    FriendItem item = new FriendItem();
                    item.id = friend.id;
                    item.name = friend.name;
                    item.currentValue = friend.value;
                    item.originalValue = friend.value;
                    list.add(item);
                }
                handler.obtainMessage(FriendsHandler.MSG_LIST, list).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(FriendsHandler.MSG_ERROR);
        }
    }
}
