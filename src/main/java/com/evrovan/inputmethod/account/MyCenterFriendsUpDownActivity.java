/*
 * Shows a list of friends loaded in the background. onCreate builds the page with the
 * loading/empty panel visible and the list hidden, then starts a FriendsLoaderThread. That thread
 * and FriendsHandler, through the static accessors, store friendList and call showFriends,
 * showEmptyState or showNetworkError. onPause saves the entries whose value changed into
 * AccountPreferences and starts a new load, and onDestroy releases the image loader.
 */
package com.evrovan.inputmethod.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.R;

import java.util.List;

import unnamed.AccountPreferences;
import unnamed.BackClickListener;
import unnamed.FriendItem;
import unnamed.FriendsAdapter;
import unnamed.FriendsHandler;
import unnamed.FriendsLoaderThread;
import unnamed.ImageLoader;

public class MyCenterFriendsUpDownActivity extends Activity implements View.OnClickListener {

    private View contentView;
    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;
    private ListView friendsListView;
    private TextView uploadButton;
    private TextView settingsButton;
    private TextView statusText;
    private final int startPage = 1;
    private final int pageLimit = 15;
    /**
     * Built with the activity from Environment.IMAGE_STORE_PATH, lent out through getImageStore
     * and released in onDestroy.
     */
    private ImageLoader imageStore = new ImageLoader(Environment.IMAGE_STORE_PATH);
    /**
     * Exposed through getUiHandler; a Handler created here belongs to the thread that constructs
     * the activity, the main thread.
     */
    private Handler uiHandler = new FriendsHandler(this);
    /**
     * Null until setFriendList is called; onPause saves nothing while it is null.
     */
    private List<FriendItem> friendList;

    public static Handler getUiHandler(MyCenterFriendsUpDownActivity obj) {
        return obj.uiHandler;
    }

    public static ImageLoader getImageStore(MyCenterFriendsUpDownActivity activity) {
        return activity.imageStore;
    }

    public static List getFriendList(MyCenterFriendsUpDownActivity activity) {
        return activity.friendList;
    }

    /**
     * Returns its argument so a caller can assign and use the list in one expression.
     */
    public static List setFriendList(MyCenterFriendsUpDownActivity activity, List friendList) {
        activity.friendList = friendList;
        return friendList;
    }

    public static void invokeShowFriends(MyCenterFriendsUpDownActivity activity) {
        activity.showFriends();
    }

    public static void invokeShowEmptyState(MyCenterFriendsUpDownActivity activity) {
        activity.showEmptyState();
    }

    public static void invokeShowNetworkError(MyCenterFriendsUpDownActivity activity) {
        activity.showNetworkError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_report_friends_list_universal);
        initTopBar();
        contentView = findViewById(R.id.content_view);
        loadingLayout = (LinearLayout)findViewById(R.id.loading);
        emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
        uploadButton = (TextView)findViewById(R.id.btn_again);
        uploadButton.setOnClickListener(this);
        settingsButton = (TextView)findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(this);
        statusText = (TextView)findViewById(R.id.empty_text);
        statusText.setText(R.string.string_customer_center_report_friend_bonus2);
        friendsListView = (ListView)findViewById(2131625285);
        // The panel stays visible and the list hidden until showFriends swaps them.
        contentView.setVisibility(View.VISIBLE);
        friendsListView.setVisibility(View.GONE);
        loadFriends();
    }

    private void initTopBar() {
        findViewById(R.id.btn_top_back).setOnClickListener(new BackClickListener(this));
        ((TextView)findViewById(R.id.txt_top_title))
            .setText(R.string.string_customer_center_report_friend_title);
    }

    /**
     * A new adapter over the current friendList is set on each call.
     */
    private void showFriends() {

        contentView.setVisibility(View.GONE);
        friendsListView.setVisibility(View.VISIBLE);
        FriendsAdapter adapter =
            new FriendsAdapter(this,
                                friendList);
        friendsListView.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (friendList == null) {
            return;
        }
        // Each item whose currentValue differs from originalValue adds "id|originalValue;", e.g.
        // item 42 with original 1 gives "42|1;"; with no changes the empty string is still saved.
        StringBuilder sb = new StringBuilder();
        for (FriendItem item : friendList) {
            if (item.currentValue != item.originalValue) {
                sb.append(item.id + "|" + item.originalValue + ";");
            }
        }
        AccountPreferences.getInstance(getApplicationContext())
            .saveFriendState(sb.toString());
        // A new load starts every time the activity pauses with a list present.
        loadFriends();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageStore != null) {
            imageStore.release();
        }
        Environment.collectGarbageLegacy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry shows the loading panel, hides the empty one and starts another load.
            case R.id.btn_again:
               // show progress
               loadingLayout.setVisibility(View.VISIBLE);
               emptyLayout.setVisibility(View.GONE);
               loadFriends();
               break;
            case R.id.btn_settings:
               // Opens system settings in a new task; showNetworkError shows this button only when
               // no network is available.
               Intent intent = new Intent(Settings.ACTION_SETTINGS);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
               break;
            default:
               break;
        }
    }

    private void loadFriends() {
        // Each call starts its own FriendsLoaderThread with this activity, so retry and pause each
        // start another load.
        FriendsLoaderThread loader = new FriendsLoaderThread(this);
        loader.start();
    }

    private void showEmptyState() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // With no friends both buttons are hidden and the empty-list text replaces the bonus text
        // set in onCreate.
        uploadButton.setVisibility(View.GONE);
        settingsButton.setVisibility(View.GONE);
        statusText.setText(R.string.string_customer_center_report_friend_null_disc);
    }

    private void showNetworkError() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Retry is always offered here; the settings button appears only when Environment reports
        // no network. The status text keeps whatever was set before.
        uploadButton.setVisibility(View.VISIBLE);
        if (Environment.isNetworkAvailable(this)) {
            settingsButton.setVisibility(View.GONE);
        } else {
            settingsButton.setVisibility(View.VISIBLE);
        }
    }
}
