/*
 * Stand-in for the Facebook SDK's login manager (a sign-in service, not rebuilt). A login
 * starts the stand-in screen FacebookActivity for a result; the name the user gives there
 * makes the profile, and the token is made here, without network.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static LoginManager instance;
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks =
            new HashMap<CallbackManager, FacebookCallback<LoginResult>>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }

    /** Called by the callback manager: the stand-in screen's answer becomes the login result. */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        String name = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_NAME);
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (name == null || name.trim().length() == 0) {
            callback.onError(new FacebookException("no name given"));
        } else {
            name = name.trim();
            String id = String.valueOf(name.hashCode() & 0x7fffffffL);
            AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""),
                    new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS), id);
            Profile.setCurrentProfile(new Profile(id, name));
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
