/*
 * Implements ApiClient by packing each call's arguments into a request c tagged with an ApiType
 * and passing it to the private a(request, listener). That method gets a key from a$a.a and, under
 * a lock on this instance, looks it up in the in-flight map c. The first caller creates the
 * future, stores it and submits an a$b to a cached thread pool. Later callers with the same key
 * get the same future and only add their listener. When a$b finishes, it calls a(String) to drop
 * the key.
 */
package jp.elvivan.android.sdk.a.a;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import jp.elvivan.android.sdk.a.a.a.o;
import jp.elvivan.android.sdk.api.ApiClient;
import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.api.ApiType;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.GroupMembers;
import jp.elvivan.android.sdk.model.Groups;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.PostEventResult;
import jp.elvivan.android.sdk.model.Profile;
import jp.elvivan.android.sdk.model.Users;

/**
 * {@link ApiClient} 実装クラス
 *
 */
public final class a_2 implements ApiClient {

    /**
     * 処理中のリクエストを保持するコレクション
     *
     * API動作を一意に決定するキーとAPI処理中のFutureを保持
     *
     * 同じキーのAPIは同時実行しない
     *
     */
    private final Map<String, d<?>> c =
            new HashMap<String, d<?>>();

    /**
     * リクエストを非同期で実行するスレッドプール
     *
     */
    private final Executor d = Executors.newCachedThreadPool();

    /**
     * リクエストを送信するインタフェース
     *
     */
    final b a_19 = new o();

    /**
     * リクエスト送信前にレスポンスを返すことができるコールバック
     */
    private e b = null;

    @Override
    public final ApiRequestFuture<AccessToken> getAccessToken(String channelId,
            String requestToken,
            ApiRequestFutureListener<AccessToken> listener) {
        // GET_ACCESS_TOKEN is keyed by its type alone, so a second call made while one is in
        // flight gets the first call's future, even if channelId or requestToken differ.
        c request = new c(ApiType.GET_ACCESS_TOKEN);
        request.a(channelId);
        request.b(requestToken);
        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<Profile> getMyProfile(
            ApiRequestFutureListener<Profile> listener) {
        c request = new c(ApiType.GET_MY_PROFILE);
        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<Otp> getOtp(
            ApiRequestFutureListener<Otp> listener) {
        c request = new c(ApiType.GET_OTP);
        return a(request, listener);
    }

    /**
     * page and count go into the request unchanged here, with no clamping as in getGroups and
     * getGroupMembers.
     */
    @Override
    public final ApiRequestFuture<Users> getSameChannelFriend(int page,
            int count, ApiRequestFutureListener<Users> listener) {
        c request = new c(ApiType.GET_SAME_CHANNEL_FRIENDS);
        request.a(page);
        request.b(count);
        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<Users> getFavoriteFriends(int page,
            int count, ApiRequestFutureListener<Users> listener) {
        c request = new c(ApiType.GET_FAVORITE_FRIENDS);
        request.a(page);
        request.b(count);
        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<Users> getFriends(int page, int count,
            ApiRequestFutureListener<Users> listener) {
        c request = new c(ApiType.GET_FRIENDS);
        request.a(page);
        request.b(count);
        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<Users> getFriends(String[] mids,
            ApiRequestFutureListener<Users> listener) {
        // GET_PROFILES falls to the default key case, so every call sends its own request.
        c request = new c(ApiType.GET_PROFILES);
        request.a(mids);
        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<GroupMembers> getGroupMembers(String groupId,
            int page, int count,
            ApiRequestFutureListener<GroupMembers> listener) {
        c request = new c(ApiType.GET_GROUP_MEMBERS);
        request.c(groupId);
        // page is raised to at least 1 and count is held to 1..500, so page 0 with count 800
        // becomes page 1 with count 500.
        if (page <= 0) {
            page = 1;
        }
        request.a(page);
        if (count <= 0) {
            count = 1;
        }
        if (count > 500) {
            count = 500;
        }
        request.b(count);

        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<Groups> getGroups(int page, int count,
            ApiRequestFutureListener<Groups> listener) {
        c request = new c(ApiType.GET_GROUPS);
        if (page <= 0) {
            page = 1;
        }
        request.a(page);
        if (count <= 0) {
            count = 1;
        }
        if (count > 500) {
            count = 500;
        }
        request.b(count);

        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<String> logout(String channelId,
            ApiRequestFutureListener<String> listener) {
        c request = new c(ApiType.LOGOUT);
        // LOGOUT is keyed by its type alone, so calls with different channelId values made while
        // one is in flight share one future.
        request.f(channelId);
        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<String> uploadProfileImage(String uri,
            ApiRequestFutureListener<String> listener) {
        c request = new c(ApiType.UPLOAD_PROFILE_IMAGE);
        request.d(uri);
        return a(request, listener);
    }

    @Override
    public final ApiRequestFuture<PostEventResult> postEvent(String[] usersTo,
            int notificationType, String notificationJSONBase64,
            Map<String, Object> sender, Map<String, Object> locale,
            ApiRequestFutureListener<PostEventResult> listener) {
        // POST_EVENT gets a unique counter key, so events are never merged.
        c request = new c(ApiType.POST_EVENT);
        request.a(usersTo);
        request.c(notificationType);
        request.e(notificationJSONBase64);
        request.a(sender);
        request.b(locale);
        return a(request, listener);
    }

    /**
     * リクエストをキュー経由で実行
     */
    private <RO> ApiRequestFuture<RO> a(c request,
            ApiRequestFutureListener<RO> listener) {
        // The check is made here because a$a.a would return a null key for a null request.
        if (request == null) {
            throw new IllegalArgumentException("request is null.");
        }

        String key = a$a.a(request);

        boolean run = false;
        d<RO> future = null;

        // The lookup and the insert share one lock, so two threads with the same key cannot both
        // create and run a future.
        synchronized (this) {
            try {
                future = (d<RO>) c.get(key);
            } catch (Exception ex) {
                // 取得できない場合は新しいリクエストを開始する
            }

            if (future == null) {
                // 新しいリクエスト
                run = true;
                future = new d<RO>();
                // The callback listener is added before the future is stored, so it is registered
                // ahead of any caller's listener.
                if (b != null && b.a()) {
                    future.addListener(new a$c<RO>(request, b));
                }
                c.put(key, future);
            }
        }

        // Futureを実行
        if (run) {
            // The task is submitted outside the lock, and only the caller that created the future
            // runs it.
            d.execute(new a$b<RO>(this, key, request, future));
        }

        if (listener != null) {
            future.addListener(listener);
        }
        return future;
    }

    /**
     * Called from a$b's finally block when the request ends, after which the same key starts a
     * fresh request.
     */
    final void a(final String key) {
        synchronized (this) {
            c.remove(key);
        }
    }

    public final e a() {
        return b;
    }

}
