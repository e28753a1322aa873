/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): keeps the application
 * context; the sign-in itself is the stand-in screen FacebookActivity, without network.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
