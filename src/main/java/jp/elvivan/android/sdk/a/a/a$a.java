/*
 * Builds the key that a_2 uses to merge concurrent requests, starting with the ApiType ordinal.
 * Types that add nothing to the key share one in-flight request per type. List types append
 * request.c() and request.d(), and uploads append request.g(). Every other type gets a fresh
 * counter value, so it is never merged.
 */
package jp.elvivan.android.sdk.a.a;

import java.util.concurrent.atomic.AtomicInteger;

import jp.elvivan.android.sdk.api.ApiType;

/**
 * リクエストAPIに関して設定されたキーを返す
 *
 * 既に同じAPIのリクエストをキューに入れている場合、同じキーで取得が可能
 *
 */
public final class a$a {

    private static final AtomicInteger a_19 = new AtomicInteger(0);

    public static final String a(c request) {
        if (request == null) {
            return null;
        } else {
            ApiType api = request.a;
            // Example: ordinal 6 with c() = 1 and d() = 20 gives "6_1_20".
            StringBuilder key = new StringBuilder().append(api.ordinal());
            switch (api) {
            case REFRESH_ACCESS_TOKEN:
            case GET_ACCESS_TOKEN:
            case LOGOUT:
            case GET_MY_PROFILE:
            case GET_OTP:
                // 同じ API が動いている場合、同じ ID を使用する
                break;
            case GET_FRIENDS:
            case GET_GROUP_MEMBERS:
            case GET_GROUPS:
            case GET_SAME_CHANNEL_FRIENDS:
            case GET_FAVORITE_FRIENDS:
                key.append("_").append(request.c()).append("_").append(request.d());
                break;
            case UPLOAD_PROFILE_IMAGE:
                key.append("_").append(request.g());
                break;
            default:
                // 同時並行可能な API は一意な数字の ID を使用する
                key.append("_").append(a_19.getAndIncrement());
                break;
            }
            return key.toString();
        }
    }

}
