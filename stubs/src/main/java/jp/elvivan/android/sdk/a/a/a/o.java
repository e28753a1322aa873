/*
 * Stand-in for the sign-in SDK's request sender: answers from the stand-in sign-in of
 * LineAuthManager, without network; API kinds the app never uses fail.
 */
package jp.elvivan.android.sdk.a.a.a;

import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.a.a.b;
import jp.elvivan.android.sdk.a.a.c;
import jp.elvivan.android.sdk.a.a.d;
import jp.elvivan.android.sdk.auth.LineAuthManager;
import jp.elvivan.android.sdk.model.Profile;

public final class o implements b {
    @Override @SuppressWarnings("unchecked")
    public <RO> void a(c request, d<RO> future) {
        LineAuthManager auth = LineSdkContextManager.getSdkContext().getAuthManager();
        String name = auth.getDisplayName();
        switch (request.a) {
            case GET_MY_PROFILE:
                if (name == null) {
                    future.a(new IllegalStateException("not signed in"));
                } else {
                    String mid = "u" + Integer.toHexString(name.hashCode());
                    future.a((RO) new Profile(mid, name, null));
                }
                break;
            case GET_ACCESS_TOKEN:
            case REFRESH_ACCESS_TOKEN:
                future.a((RO) auth.getAccessToken());
                break;
            case LOGOUT:
                auth.logout();
                future.a((RO) "OK");
                break;
            default:
                future.a(new UnsupportedOperationException(request.a + " is not available"));
                break;
        }
    }
}
