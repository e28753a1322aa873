/*
 * Runs one new request on a_2's thread pool. It first asks the client's callback for a result
 * through b(), when the callback is present and its a() is true. If that result's field a is
 * non-null, the result goes to d.a and no request is sent. Otherwise, or if the callback throws,
 * the request goes to the client's sender a_19 together with d, and any throwable from sending is
 * passed to d.a.
 */
package jp.elvivan.android.sdk.a.a;

final class a$b<RO> implements Runnable {

    /**
     * このクラスを保持するクライアント
     */
    final a_2 a;

    /**
     * 処理中のリクエストキー
     */
    private final String b;

    /**
     * 実行するリクエスト
     */
    private final c c;

    /**
     * リクエスト実行後のコールバックリスナ
     */
    private final d<RO> d;

    a$b(a_2 client, String key, c request,
            d<RO> future) {
        this.a = client;
        this.b = key;
        this.c = request;
        this.d = future;
    }

    @Override
    public final void run() {
        try {
            try {
                // まず、コールバックでデータを渡せるか試す
                f authResult = null;
                e callback = a.a();
                if (callback != null && callback.a()) {
                    authResult = callback.b();
                }
                if (authResult != null && authResult.a != null) {
                    // コールバックでデータを返すことが出来る場合
                    d.a((RO) authResult.a);
                    return;
                }
            } catch (Throwable ex) {
                // コールバックからデータを取得できない場合、リクエスト送信でデータ取得を試みる
            }
            try {
                // リクエスト送信
                a.a_19.a(c, d);
            } catch (Throwable ex) {
                d.a(ex);
            }
        } finally {
            // This runs even after the early return. It removes the key from a_2's in-flight map
            // so that a later call with the same key starts a new request.
            a.a(b);
        }
    }

}
