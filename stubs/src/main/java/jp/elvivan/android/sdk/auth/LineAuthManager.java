/*
 * Stand-in for the sign-in SDK's auth manager: a dialog asks for the name to sign in with;
 * the token is made here and the name is kept for the profile, without network.
 */
package jp.elvivan.android.sdk.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.UUID;

import jp.elvivan.android.sdk.model.AccessToken;

public final class LineAuthManager {
    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;

    /** Told the token of a finished sign-in, or null when it was cancelled. */
    public interface LoginListener {
        void onLoginFinished(AccessToken accessToken);
    }

    private AccessToken accessToken;
    private String displayName;

    public void login(Activity activity, final LoginListener listener) {
        final EditText name = new EditText(activity);
        name.setHint("Name");
        new AlertDialog.Builder(activity)
                .setTitle("LINE sign-in (stand-in)")
                .setView(name)
                .setPositiveButton("Log in", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        listener.onLoginFinished(signIn(name.getText().toString()));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        listener.onLoginFinished(null);
                    }
                })
                .show();
    }

    /** Signs in under the given name; null for an empty name. */
    public synchronized AccessToken signIn(String name) {
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        displayName = name.trim();
        accessToken = new AccessToken(UUID.randomUUID().toString().replace("-", ""),
                System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        return accessToken;
    }

    public synchronized AccessToken getAccessToken() {
        return accessToken;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    public synchronized void logout() {
        accessToken = null;
        displayName = null;
    }
}
