/*
 * Stand-in for the sign-in SDK of jp.elvivan (a sign-in service, not rebuilt). It holds one
 * context: its auth manager signs in with the name the user gives, without network, and its
 * API client (the SDK's own a_2, with the stand-in sender a.a.a.o) answers from that sign-in.
 */
package jp.elvivan.android.sdk;

import android.content.Context;

public final class LineSdkContextManager {
    private static LineSdkContext sdkContext;

    private LineSdkContextManager() {
    }

    public static synchronized void initialize(Context context) {
        if (sdkContext == null) {
            sdkContext = new LineSdkContext(context.getApplicationContext());
        }
    }

    public static synchronized LineSdkContext getSdkContext() {
        if (sdkContext == null) {
            throw new IllegalStateException("LineSdkContextManager.initialize was not called");
        }
        return sdkContext;
    }
}
