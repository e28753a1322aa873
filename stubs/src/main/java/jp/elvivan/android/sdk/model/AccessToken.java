/* Stand-in for the sign-in SDK's access token; expire is in epoch milliseconds. */
package jp.elvivan.android.sdk.model;

public class AccessToken {
    public final String accessToken;
    public final long expire;

    public AccessToken(String accessToken, long expire) {
        this.accessToken = accessToken;
        this.expire = expire;
    }
}
