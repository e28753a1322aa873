package com.evrovan.inputmethod.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.inputmethod.sogou.R;
import com.evrovan.zhuyininput.net.bean.LoginData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import unnamed.AccountPreferences;

/** Friends: the list from the account server, its empty and error views, the states saved on leaving. */
@RunWith(RobolectricTestRunner.class)
public class AccountFriendsTest {
    private StubServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = new File("target/stub-friends");
        new File(data, "account").mkdirs();
        server = StubServer.start(data).useAsProxy();
        LoginData.LoginBackData account = new LoginData.LoginBackData();
        account.userid = "facebook_42";
        account.uniqname = "Mei";
        account.sgid = "s1";
        AccountPreferences.getInstance(RuntimeEnvironment.getApplication()).saveLogin(6, account, Long.MAX_VALUE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void friends(String lines) throws Exception {
        Files.write(new File(data, "account/friends.txt").toPath(), lines.getBytes(StandardCharsets.UTF_8));
    }

    private ActivityController<MyCenterFriendsUpDownActivity> open(final int viewId) throws Exception {
        final ActivityController<MyCenterFriendsUpDownActivity> controller =
                Robolectric.buildActivity(MyCenterFriendsUpDownActivity.class).setup();
        AccountLoginTest.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return controller.get().findViewById(viewId).getVisibility() == View.VISIBLE;
            }
        });
        return controller;
    }

    @Test
    public void listShowsTheFriendsAndLeavingSavesTheChangedStates() throws Exception {
        friends("facebook_42|7|Lan|1\nfacebook_42|8|Wei|0\nfacebook_9|5|Other|1\n");
        ActivityController<MyCenterFriendsUpDownActivity> controller = open(R.id.friends_list);
        ListView list = (ListView) controller.get().findViewById(2131625285);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lan", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
        ((CheckBox) row.findViewById(R.id.friend_check)).performClick();
        controller.pause();
        assertEquals("7|1;", AccountPreferences.getInstance(controller.get()).getFriendState());
    }

    @Test
    public void noFriendsShowsTheEmptyText() throws Exception {
        friends("facebook_9|5|Other|1\n");
        MyCenterFriendsUpDownActivity activity = open(R.id.empty_layout).get();
        assertEquals(activity.getString(R.string.string_customer_center_report_friend_null_disc),
                ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_again).getVisibility());
    }

    @Test
    public void aRefusedLoadOffersRetry() throws Exception {
        AccountPreferences.getInstance(RuntimeEnvironment.getApplication()).clearLogin();
        MyCenterFriendsUpDownActivity activity = open(R.id.empty_layout).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_again).getVisibility());
        assertTrue(server.last("/account/friends") != null);
    }
}
