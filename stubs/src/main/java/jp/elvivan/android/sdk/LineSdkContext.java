/* Stand-in for the sign-in SDK's context: its auth manager and API client (see LineSdkContextManager). */
package jp.elvivan.android.sdk;

import android.content.Context;

import jp.elvivan.android.sdk.a.a.a_2;
import jp.elvivan.android.sdk.api.ApiClient;
import jp.elvivan.android.sdk.auth.LineAuthManager;

public final class LineSdkContext {
    private final Context applicationContext;
    private final LineAuthManager authManager = new LineAuthManager();
    private final ApiClient apiClient = new a_2();

    LineSdkContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public LineAuthManager getAuthManager() {
        return authManager;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }
}
