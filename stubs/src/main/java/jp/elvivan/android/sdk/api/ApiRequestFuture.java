/* Stand-in for the sign-in SDK's pending API answer. */
package jp.elvivan.android.sdk.api;

public interface ApiRequestFuture<RO> {
    FutureStatus getStatus();

    RO getResponseObject();

    Throwable getCause();

    void addListener(ApiRequestFutureListener<RO> listener);
}
