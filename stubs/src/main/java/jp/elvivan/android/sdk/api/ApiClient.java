/* Stand-in for the sign-in SDK's API client interface, implemented by the SDK's own a_2. */
package jp.elvivan.android.sdk.api;

import java.util.Map;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.GroupMembers;
import jp.elvivan.android.sdk.model.Groups;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.PostEventResult;
import jp.elvivan.android.sdk.model.Profile;
import jp.elvivan.android.sdk.model.Users;

public interface ApiClient {
    ApiRequestFuture<AccessToken> getAccessToken(String channelId, String requestToken,
            ApiRequestFutureListener<AccessToken> listener);

    ApiRequestFuture<Profile> getMyProfile(ApiRequestFutureListener<Profile> listener);

    ApiRequestFuture<Otp> getOtp(ApiRequestFutureListener<Otp> listener);

    ApiRequestFuture<Users> getSameChannelFriend(int page, int count, ApiRequestFutureListener<Users> listener);

    ApiRequestFuture<Users> getFavoriteFriends(int page, int count, ApiRequestFutureListener<Users> listener);

    ApiRequestFuture<Users> getFriends(int page, int count, ApiRequestFutureListener<Users> listener);

    ApiRequestFuture<Users> getFriends(String[] mids, ApiRequestFutureListener<Users> listener);

    ApiRequestFuture<GroupMembers> getGroupMembers(String groupId, int page, int count,
            ApiRequestFutureListener<GroupMembers> listener);

    ApiRequestFuture<Groups> getGroups(int page, int count, ApiRequestFutureListener<Groups> listener);

    ApiRequestFuture<String> logout(String channelId, ApiRequestFutureListener<String> listener);

    ApiRequestFuture<String> uploadProfileImage(String uri, ApiRequestFutureListener<String> listener);

    ApiRequestFuture<PostEventResult> postEvent(String[] usersTo, int notificationType,
            String notificationJSONBase64, Map<String, Object> sender, Map<String, Object> locale,
            ApiRequestFutureListener<PostEventResult> listener);
}
