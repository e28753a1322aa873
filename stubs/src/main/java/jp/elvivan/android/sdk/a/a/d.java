/* Stand-in for the sign-in SDK's future: completed once, then tells every listener. */
package jp.elvivan.android.sdk.a.a;

import java.util.ArrayList;
import java.util.List;

import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.api.FutureStatus;

public final class d<RO> implements ApiRequestFuture<RO> {
    private final List<ApiRequestFutureListener<RO>> listeners = new ArrayList<ApiRequestFutureListener<RO>>();
    private FutureStatus status = FutureStatus.PROCESSING;
    private RO response;
    private Throwable cause;

    @Override public synchronized FutureStatus getStatus() {
        return status;
    }

    @Override public synchronized RO getResponseObject() {
        return response;
    }

    @Override public synchronized Throwable getCause() {
        return cause;
    }

    @Override public void addListener(ApiRequestFutureListener<RO> listener) {
        synchronized (this) {
            if (status == FutureStatus.PROCESSING) {
                listeners.add(listener);
                return;
            }
        }
        listener.requestComplete(this);
    }

    /** Completes with an answer. */
    public void a(RO response) {
        synchronized (this) {
            this.response = response;
            status = FutureStatus.SUCCESS;
        }
        tell();
    }

    /** Completes with a failure. */
    public void a(Throwable cause) {
        synchronized (this) {
            this.cause = cause;
            status = FutureStatus.FAILED;
        }
        tell();
    }

    private void tell() {
        List<ApiRequestFutureListener<RO>> all;
        synchronized (this) {
            all = new ArrayList<ApiRequestFutureListener<RO>>(listeners);
            listeners.clear();
        }
        for (ApiRequestFutureListener<RO> listener : all) {
            listener.requestComplete(this);
        }
    }
}
