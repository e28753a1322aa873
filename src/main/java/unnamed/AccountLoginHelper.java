package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.R;
import com.evrovan.zhuyininput.net.bean.LoginData;

import java.util.Arrays;

import jp.elvivan.android.sdk.LineSdkContext;
import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.api.FutureStatus;
import jp.elvivan.android.sdk.auth.LineAuthManager;
import jp.elvivan.android.sdk.model.AccessToken;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Signs in through the Facebook or LINE SDK, posts the signed body (LoginData) to the account
 * server, stores the account it answers and tells the login screen's handler.
 */
public class AccountLoginHelper {
    public static final String LOGIN_PATH = "account/login";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Activity activity;
    private final Handler handler;
    private ProgressDialog progressDialog;

    public AccountLoginHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void loginWithFacebook(CallbackManager callbackManager) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override public void onSuccess(final LoginResult result) {
                final String body = LoginData.jsonOfFacebook(result, Profile.getCurrentProfile());
                showProgress();
                new Thread("facebook-login") {
                    @Override public void run() {
                        send(body, AccountUtil.LOGIN_TYPE_FACEBOOK, result.getAccessToken().getExpires().getTime());
                    }
                }.start();
            }

            @Override public void onCancel() {
                fail(activity.getString(R.string.account_login_cancelled));
            }

            @Override public void onError(FacebookException error) {
                fail(error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public void loginWithLine() {
        final LineSdkContext sdk = LineSdkContextManager.getSdkContext();
        sdk.getAuthManager().login(activity, new LineAuthManager.LoginListener() {
            @Override public void onLoginFinished(final AccessToken token) {
                if (token == null) {
                    fail(activity.getString(R.string.account_login_cancelled));
                    return;
                }
                showProgress();
                sdk.getApiClient().getMyProfile(new ApiRequestFutureListener<jp.elvivan.android.sdk.model.Profile>() {
                    @Override public void requestComplete(ApiRequestFuture<jp.elvivan.android.sdk.model.Profile> future) {
                        if (future.getStatus() == FutureStatus.SUCCESS) {
                            send(LoginData.jsonOfLine(token, future.getResponseObject()), AccountUtil.LOGIN_TYPE_LINE, token.expire);
                        } else {
                            fail(String.valueOf(future.getCause()));
                        }
                    }
                });
            }
        });
    }

    /** Posts the body and handles the answer; runs off the main thread. */
    private void send(String body, int loginType, long expiresAt) {
        try {
            AppComponent app = ((ComponentProvider) activity.getApplication()).getComponent();
            Request request = new Request.Builder().url(app.endpoint() + LOGIN_PATH)
                    .post(RequestBody.create(JSON, body)).build();
            Response response = app.okHttpClient().newCall(request).execute();
            String text = response.body().string();
            response.close();
            LoginData.LoginPostBackData answer = null;
            try {
                answer = new Gson().fromJson(text, LoginData.LoginPostBackData.class);
            } catch (RuntimeException e) {
                // not an answer of the account server
            }
            if (response.isSuccessful() && answer != null && "0".equals(answer.status)
                    && answer.data != null && answer.data.userid != null) {
                AccountPreferences.getInstance(activity).saveLogin(loginType, answer.data, expiresAt);
                SettingManager.getInstance(activity).setAccountDisplayName(answer.data.uniqname);
                SettingManager.getInstance(activity).setAccountAvatarUrl(answer.data.large_avatar);
                dismissProgress();
                handler.sendEmptyMessage(LoginHandler.MSG_SUCCESS);
            } else if (answer != null && answer.statusText != null) {
                fail(answer.statusText);
            } else {
                fail(activity.getString(R.string.account_login_failed) + " (" + response.code() + ")");
            }
        } catch (Exception e) {
            fail(activity.getString(R.string.account_login_failed) + " (" + e.getMessage() + ")");
        }
    }

    private void fail(String message) {
        dismissProgress();
        handler.obtainMessage(LoginHandler.MSG_FAILED, message).sendToTarget();
    }

    private void showProgress() {
        handler.post(new Runnable() {
            @Override public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getString(R.string.account_logining));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

    private void dismissProgress() {
        handler.post(new Runnable() {
            @Override public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        });
    }
}
