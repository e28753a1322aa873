package com.evrovan.inputmethod.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;

import com.facebook.FacebookActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.R;
import com.evrovan.zhuyininput.net.bean.LoginData;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
    public void lineLoginGoesThroughTheSdkClientAndSignsTheBody() throws Exception {
        final AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        activity.findViewById(R.id.second_login).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        name.setText("Lan");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return activity.isFinishing();
            }
        });
        JsonObject body = new Gson().fromJson(server.last("/account/login").bodyText(), JsonObject.class);
        assertEquals("line", body.get("provider").getAsString());
        assertEquals("u" + Integer.toHexString("Lan".hashCode()), body.get("openid").getAsString());
        // the signature covers the six sorted fields and the salt
        String signed = "access_token=" + body.get("access_token").getAsString() + "&client_id=YOUR_CLIENT_ID&expires_in="
                + body.get("expires_in").getAsString() + "&instance_id=" + body.get("instance_id").getAsString()
                + "&isthird=1&openid=" + body.get("openid").getAsString() + "&YOUR_SIGN_SALT";
        assertEquals(LoginData.String2MD5(signed), body.get("code").getAsString());
        assertTrue(Long.parseLong(body.get("expires_in").getAsString()) > 29L * 24 * 3600);
        assertEquals(AccountUtil.LOGIN_TYPE_LINE, AccountUtil.getLoginType(activity));
    }

    @Test
    public void autoFacebookLoginStartsOnceAndItsResultDoesNotRebuildThePage() throws Exception {
        Intent start = new Intent().putExtra("autoLogin", 6);
        final AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class, start).setup().get();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.viewpager)).getChildCount());
        assertEquals(activity.getString(R.string.account_login_cancelled), ShadowToast.getTextOfLatestToast());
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
