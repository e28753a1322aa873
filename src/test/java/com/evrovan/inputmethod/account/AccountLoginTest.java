package com.evrovan.inputmethod.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.FacebookActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.AccountUtil;

/** Sign-in: the login screen, the stand-in Facebook login, the signed body and the account stored. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(new File("target/stub-account")).useAsProxy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AccountLoginActivity startLoginWithFacebook(String name) {
        Intent start = new Intent().putExtra("startFrom", 3);
        final AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class, start).setup().get();
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.viewpager)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.huawei_layout).getVisibility());
        activity.findViewById(R.id.first_login).performClick();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(FacebookActivity.EXTRA_NAME, name));
        return activity;
    }

    @Test
    public void facebookLoginPostsSignedBodyAndStoresTheAccount() throws Exception {
        final AccountLoginActivity activity = startLoginWithFacebook("Mei Lin");
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return activity.isFinishing();
            }
        });
        StubServer.Request posted = server.last("/account/login");
        assertNotNull(posted);
        JsonObject body = new Gson().fromJson(posted.bodyText(), JsonObject.class);
        assertEquals("facebook", body.get("provider").getAsString());
        assertEquals("Mei Lin", body.get("uniqname").getAsString());
        assertTrue(activity.isFinishing());
        assertTrue(AccountUtil.isLoggedIn(activity));
        assertEquals(AccountUtil.LOGIN_TYPE_FACEBOOK, AccountUtil.getLoginType(activity));
        assertEquals(1, AccountUtil.getLoginState(activity));
        assertEquals("Mei Lin", SettingManager.getDefaultInstance().getAccountDisplayName());
        // only the login's own result reached the screen: the page was not built again
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.viewpager)).getChildCount());
    }

    @Test
    public void unreachableServerShowsTheFailureAndStoresNothing() throws Exception {
        server.stop();
        final AccountLoginActivity activity = startLoginWithFacebook("Mei Lin");
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.account_login_failed)));
        assertFalse(activity.isFinishing());
        assertFalse(AccountUtil.isLoggedIn(activity));
        server = StubServer.start(new File("target/stub-account"));
    }
}
