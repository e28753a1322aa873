/* Stand-in for the sign-in SDK's callback that may answer before a request is sent. */
package jp.elvivan.android.sdk.a.a;

public interface e {
    boolean a();

    f b();
}
