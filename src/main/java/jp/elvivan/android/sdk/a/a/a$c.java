/*
 * a_2 attaches this listener to a new future when its callback is present and a() is true; on
 * completion it checks for SUCCESS with a non-null response and does nothing further, never
 * reading the stored request or callback.
 */
package jp.elvivan.android.sdk.a.a;

import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.api.FutureStatus;

final class a$c<RO> implements ApiRequestFutureListener<RO> {

    private final c a;

    private final e b;

    a$c(c request, e callback) {
        this.a = request;
        this.b = callback;
    }

    @Override
    public final void requestComplete(ApiRequestFuture<RO> future) {
        if (future.getStatus() == FutureStatus.SUCCESS &&
                future.getResponseObject() != null) {
            // 成功したレスポンスに対する追加の処理はない
        }
    }

}
