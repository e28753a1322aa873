package com.evrovan.inputmethod.settings.warning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evrovan.inputmethod.sogou.R;

/**
 * Tells why a permission is needed. With a request code, "OK" asks for the permission again;
 * without one (the user has refused for good), it opens the app's system settings. "Cancel"
 * closes the screen.
 */
public class RequestPermissionWarningDialog {
    private final Activity activity;
    private final String permission;
    private final int requestCode;

    public RequestPermissionWarningDialog(Activity activity, String permission) {
        this(activity, permission, -1);
    }

    public RequestPermissionWarningDialog(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    public void showWarningDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_warning_title)
                .setMessage(activity.getString(R.string.permission_warning_message, permission))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (requestCode >= 0) {
                            activity.requestPermissions(new String[]{permission}, requestCode);
                        } else {
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName())));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
